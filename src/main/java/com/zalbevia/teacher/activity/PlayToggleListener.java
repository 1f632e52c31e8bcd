/*
 * Play/pause handler for the video screen that uses the button's selected state as the playing
 * flag. Selecting it resumes from playPosition, rewinding to 0 once the position has reached
 * duration, and starts the auto-hide timer. Deselecting it stops that timer and pauses.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class PlayToggleListener implements View.OnClickListener {
    final VideoActivity activity;

    PlayToggleListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.idleTime = 0;

        activity.playButton.setSelected(!activity.playButton.isSelected());

        if (activity.playButton.isSelected()) {
            if (activity.playPosition >= activity.duration)
                activity.playPosition = 0;
            activity.seekTo(activity.playPosition);
            activity.startHideTimer();
        } else {
            activity.stopHideTimer();
            activity.pausePlayback();
        }
    }
}
