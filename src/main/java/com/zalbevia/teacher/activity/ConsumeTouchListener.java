/*
 * Swallows every touch on the overlay it is attached to by returning true, so the views under a
 * loading or progress overlay receive no input.
 */
package com.zalbevia.teacher.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final BaseActivity activity;

    ConsumeTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
