/*
 * Touch handler for the video surface. Every event resets idle time, and each ACTION_DOWN toggles
 * whether the controls are shown, starting the auto-hide timer only while playing. It returns true
 * for all events, so it consumes the whole gesture.
 */
package com.zalbevia.teacher.activity;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
    final VideoActivity activity;

    VideoTouchListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.idleTime = 0;


        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.controlsVisible = !activity.controlsVisible;
            if (activity.controlsVisible) {
                if (activity.player.getPlayer().isPlaying())
                    activity.startHideTimer();
                activity.showControls();
            } else {
                activity.hideControls();
            }
        }
        return true;
    }
}
