/*
 * Posted by ProgressTimerTask so the video screen's progress display is refreshed on the progress
 * handler's thread.
 */
package com.zalbevia.teacher.activity;

/**
 * 刷新播放进度
 */
class ProgressUpdateRunnable implements Runnable {
    final ProgressTimerTask task;

    ProgressUpdateRunnable(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.updateProgress();
    }
}
