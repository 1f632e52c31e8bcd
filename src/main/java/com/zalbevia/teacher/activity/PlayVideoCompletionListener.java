/*
 * When playback ends, shows the header and the media controller again; PlayVideoHideTask only
 * hides them while the video is playing, so they stay visible.
 */
package com.zalbevia.teacher.activity;

import android.media.MediaPlayer;
import android.view.View;

class PlayVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayVideoActivity activity;

    PlayVideoCompletionListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.headerView.setVisibility(View.VISIBLE);
        activity.mediaController.show();
    }

}
