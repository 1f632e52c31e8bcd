/*
 * When playback ends, rewinds the player to the start and resets the fragment's time text, seek
 * bar and pause button. The button is left visible and unselected so playback can begin again.
 */
package com.zalbevia.teacher.fragment;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final LocalVideoFragment fragment;

    VideoCompletionListener(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        if (mp != null) {
            mp.seekTo(0);
            // The text reads current/duration, each value passed through the fragment's
            // formatTime.
            fragment.timeText.setText(fragment.formatTime(mp.getCurrentPosition()) + "/" + fragment.formatTime(mp.getDuration()));
            fragment.seekBar.setProgress(mp.getCurrentPosition());
            fragment.pauseButton.setSelected(false);
            fragment.pauseButton.setVisibility(View.VISIBLE);
        }
    }
}
