/*
 * Timer task that checks on each tick whether the video is playing and more than 3000 ms have
 * passed since idleStartTime, then posts PlayVideoHideRunnable to the handler so the views change
 * on the handler's thread.
 */
package com.zalbevia.teacher.activity;

import android.os.Handler;

import java.util.TimerTask;

class PlayVideoHideTask extends TimerTask {

    final PlayVideoActivity activity;
    final Handler handler;

    PlayVideoHideTask(PlayVideoActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        final long currentTime = System.currentTimeMillis();
        // Hide the controls once playback has run 3 s without a touch
        if (activity.videoView.isPlaying()) {
            // Example: a touch at 10000 ms and a tick at 13500 ms give 3500 > 3000, so the
            // controls hide; a tick at 12900 ms waits.
            if (currentTime - activity.idleStartTime > 3000) {
                handler.post(new PlayVideoHideRunnable(this));
            }
        }
    }

}
