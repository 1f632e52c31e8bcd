/*
 * On each touch-down, shows the header and resets idleStartTime, which PlayVideoHideTask reads, so
 * the controls stay up another 3000 ms of playback.
 */
package com.zalbevia.teacher.activity;

import android.view.MotionEvent;
import android.view.View;

class PlayVideoTouchListener implements View.OnTouchListener {

    final PlayVideoActivity activity;

    PlayVideoTouchListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.headerView.setVisibility(View.VISIBLE);
            activity.idleStartTime = System.currentTimeMillis();
        }
        // False leaves the event unconsumed, so the view's own touch handling still runs.
        return false;
    }

}
