/*
 * Turns user drags on the seek bar into player seeks on LocalVideoFragment, refreshes the
 * displayed progress and records where the player landed in lastShowPosition.
 */
package com.zalbevia.teacher.fragment;

import android.widget.SeekBar;

class LocalVideoSeekListener implements SeekBar.OnSeekBarChangeListener {

    final LocalVideoFragment fragment;

    LocalVideoSeekListener(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code arrive with fromUser false and are ignored, so only real drags
        // cause a seek.
        if (fragment.player != null && fromUser) {
            int duration = fragment.player.getDuration();
            // Progress is treated as a percentage; e.g. a 200000 ms video at progress 25 seeks to
            // 50000 ms.
            int seekTo = (duration * progress) / 100;
            fragment.player.seekTo(seekTo);
            fragment.updateProgress();

            fragment.lastShowPosition = fragment.player.getCurrentPosition();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
