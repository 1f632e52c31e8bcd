/*
 * Blocks every touch on its view until ClickReadFragment is ready, then returns false so touches
 * pass through.
 */
package com.zalbevia.teacher.fragment;

import android.view.MotionEvent;
import android.view.View;

class ClickReadTouchListener implements View.OnTouchListener {
    final ClickReadFragment fragment;

    ClickReadTouchListener(ClickReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return !fragment.ready;
    }
}
