/*
 * Posted by ControlsIdleTimerTask so that the video controls are hidden on the handler's thread.
 */
package com.zalbevia.teacher.activity;

/**
 * 隐藏播放控制条
 */
class HideControlsRunnable implements Runnable {
    final ControlsIdleTimerTask task;

    HideControlsRunnable(ControlsIdleTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.hideControls();
    }
}
