/*
 * Runs on the handler thread that ProgressTimerTask posts to and refreshes the owning fragment's
 * progress display.
 */
package com.zalbevia.teacher.fragment;

class ProgressUpdateRunnable implements Runnable {

    final ProgressTimerTask task;

    ProgressUpdateRunnable(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.updateProgress();
    }
}
