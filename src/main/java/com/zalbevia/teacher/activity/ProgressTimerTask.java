/*
 * Playback ticker that adds 500 to the video screen's playPosition on each run instead of reading
 * the player. With a duration of 10000, a run at 9800 moves the position to 10300, which stops the
 * ticker and posts PlaybackEndRunnable. While a player exists, each run also posts a progress
 * refresh.
 */
package com.zalbevia.teacher.activity;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 播放进度刷新定时器
 */
class ProgressTimerTask extends TimerTask {
    final VideoActivity activity;
    final Handler handler;
    final Handler progressHandler;

    ProgressTimerTask(VideoActivity activity, Handler handler, Handler progressHandler) {
        this.activity = activity;
        this.handler = handler;
        this.progressHandler = progressHandler;
    }

    @Override
    public void run() {
        activity.playPosition += 500;
        if (activity.playPosition > activity.duration) {
            activity.stopProgressTimer();
            handler.post(new PlaybackEndRunnable(this));
        }

        if (activity.player != null)
            progressHandler.post(new ProgressUpdateRunnable(this));
    }
}
