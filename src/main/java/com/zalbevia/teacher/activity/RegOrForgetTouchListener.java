package com.zalbevia.teacher.activity;

import android.view.MotionEvent;
import android.view.View;

class RegOrForgetTouchListener implements View.OnTouchListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter holder;

    RegOrForgetTouchListener(RegOrForgetPwdActivity.RegisterPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        holder.activity.toggleSoftInput();
        // Returns false so the touched view still gets the event after the keyboard toggle.
        return false;
    }

}
