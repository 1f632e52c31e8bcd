/*
 * Timer tick, run every 500 ms, that grows the view's idle time and posts a footer hide once it
 * exceeds 5000 ms.
 */
package com.zalbevia.view;

import android.os.Handler;

import java.util.TimerTask;

class HideFooterTimerTask extends TimerTask {
    final VideoView videoView;
    final Handler hideHandler;

    HideFooterTimerTask(VideoView videoView, Handler hideHandler) {
        super();
        this.videoView = videoView;
        this.hideHandler = hideHandler;
    }

    public void run() {
        this.videoView.idleTime += 500L;
        // Starting from idleTime 0, the eleventh tick reaches 5500 and posts; each later tick
        // posts again until idleTime is reset.
        if(this.videoView.idleTime > 5000L) {
            this.hideHandler.post(new HideFooterRunnable(this));
        }

    }
}
