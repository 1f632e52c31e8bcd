package com.zalbevia.teacher.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks the comment as touched on any touch. Returning false lets the view still handle the
 * touch.
 */
class TouchFlagListener implements View.OnTouchListener {
    final StudentHwCoverActivity activity;

    TouchFlagListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.commentTouched = true;
        return false;
    }
}
