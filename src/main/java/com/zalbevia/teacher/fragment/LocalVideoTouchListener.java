/*
 * A touch on the video view records the current position and, while the video plays, flips the
 * pause button between visible and invisible.
 */
package com.zalbevia.teacher.fragment;

import android.view.MotionEvent;
import android.view.View;

class LocalVideoTouchListener implements View.OnTouchListener {

    final LocalVideoFragment fragment;

    LocalVideoTouchListener(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // No player yet, or a released one: nothing plays, so there is nothing to toggle.
        if (fragment.isReleased()) {
            return false;
        }
        fragment.lastShowPosition = fragment.player.getCurrentPosition();
        // When the video is paused, the button is left as it is.
        if (fragment.player.isPlaying()) {
            if (fragment.pauseButton.getVisibility() == View.VISIBLE) {
                fragment.pauseButton.setVisibility(View.INVISIBLE);
            } else {
                fragment.pauseButton.setVisibility(View.VISIBLE);
            }
        }

        // Returning false leaves the event unconsumed, so other handlers on the view still receive
        // it.
        return false;
    }
}
