/*
 * Refreshes the seek bar and time label from the player, on the progress handler's thread.
 */
package com.zalbevia.view;

class ProgressUpdateRunnable implements Runnable {
    final ProgressTimerTask owner;

    ProgressUpdateRunnable(ProgressTimerTask task) {
        this.owner = task;
    }

    public void run() {
        this.owner.videoView.updateProgress();
    }
}
