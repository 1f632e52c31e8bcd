/*
 * Error callback that playSegment attaches: on any player error it calls stopPlayback on the
 * owner, which also cancels the segment timer, then returns false.
 */
package com.zalbevia.teacher.manager;

import android.media.MediaPlayer;

class StopOnTimelineErrorListener implements MediaPlayer.OnErrorListener {

    final MediaManager owner;
    StopOnTimelineErrorListener(MediaManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        owner.stopPlayback();
        return false;
    }
}
