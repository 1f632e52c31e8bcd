/*
 * Error callback that playFile attaches to its MediaPlayer: any playback error makes the owner
 * stop and release playback, then returns false.
 */
package com.zalbevia.teacher.manager;

import android.media.MediaPlayer;

class StopOnErrorListener implements MediaPlayer.OnErrorListener {

    final MediaManager owner;

    StopOnErrorListener(MediaManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        owner.stopPlayback();
        return false;
    }
}
