/*
 * Runs on a Timer thread. While the fragment's player is playing, each run posts a
 * ProgressUpdateRunnable to the handler, so the progress refresh happens on that handler's thread.
 */
package com.zalbevia.teacher.fragment;

import android.os.Handler;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final LocalVideoFragment fragment;
    final Handler handler;

    ProgressTimerTask(LocalVideoFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (fragment.player != null && fragment.player.isPlaying()) {
            handler.post(new ProgressUpdateRunnable(this));
        }
    }
}
