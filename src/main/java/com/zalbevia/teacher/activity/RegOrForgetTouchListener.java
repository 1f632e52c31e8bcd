/*
 * Toggles the soft keyboard on every touch event it gets, not only touch-down, and returns false
 * so the touched view still handles the event.
 */
package com.zalbevia.teacher.activity;

import android.view.MotionEvent;
import android.view.View;

class RegOrForgetTouchListener implements View.OnTouchListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter adapter;

    RegOrForgetTouchListener(RegOrForgetPwdActivity.RegisterPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.activity.toggleSoftInput();
        return false;
    }

}
