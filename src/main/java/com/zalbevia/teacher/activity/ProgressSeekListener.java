/*
 * Seek bar handler for the video screen. While the thumb is dragged, the progress ticker is
 * stopped and the time label follows the bar. On release it resets idle time, restarts the hide
 * timer only if the player is playing, restarts the ticker, and seeks the player to the chosen
 * position.
 */
package com.zalbevia.teacher.activity;

import android.widget.SeekBar;

import com.zalbevia.util.TimeFormatter;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoActivity activity;

    ProgressSeekListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.currentTimeText.setText(TimeFormatter.format(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.stopProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.idleTime = 0;
        if (activity.player.getPlayer().isPlaying())
            activity.startHideTimer();

        activity.startProgressTimer();
        activity.playPosition = seekBar.getProgress();
        activity.player.seekTo(activity.playPosition);
        activity.updateProgress();
    }
}
