/*
 * Play/pause button for LocalVideoFragment. It first records the playback position, then pauses
 * when the button is selected and plays otherwise.
 */
package com.zalbevia.teacher.fragment;

import android.view.View;

class LocalVideoToggleListener implements View.OnClickListener {
    final LocalVideoFragment fragment;

    LocalVideoToggleListener(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isReleased()) {
            // A released player is not asked for its position; 0 is stored instead.
            fragment.lastShowPosition = 0;
        } else {
            fragment.lastShowPosition = fragment.player.getCurrentPosition();
        }

        if (fragment.pauseButton.isSelected()) {
            fragment.pause();
        } else {
            fragment.play();
        }
    }
}
