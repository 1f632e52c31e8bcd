/*
 * Timer tick that adds 500 to the video screen's idle counter. Once the counter passes 5000, every
 * tick posts HideControlsRunnable; starting from 0, the 11th tick (5500) is the first to hide.
 */
package com.zalbevia.teacher.activity;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 播放控制条隐藏定时器
 */
class ControlsIdleTimerTask extends TimerTask {
    final VideoActivity activity;
    final Handler handler;

    ControlsIdleTimerTask(VideoActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.idleTime += 500;
        if (activity.idleTime > 5000) {
            handler.post(new HideControlsRunnable(this));
        }
    }
}
