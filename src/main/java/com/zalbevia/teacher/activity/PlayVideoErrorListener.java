/*
 * On a playback error, shows the header and the media controller again so they are not left
 * hidden.
 */
package com.zalbevia.teacher.activity;

import android.media.MediaPlayer;
import android.view.View;

class PlayVideoErrorListener implements MediaPlayer.OnErrorListener {

    final PlayVideoActivity activity;

    PlayVideoErrorListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        activity.headerView.setVisibility(View.VISIBLE);
        activity.mediaController.show();
        // False reports the error as unhandled, so MediaPlayer also calls the completion listener.
        return false;
    }

}
