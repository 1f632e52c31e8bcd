package com.zalbevia.teacher.activity;

import android.view.KeyEvent;
import android.view.View;

class RegOrForgetEnterKeyListener implements View.OnKeyListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter holder;

    RegOrForgetEnterKeyListener(RegOrForgetPwdActivity.RegisterPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acts only on ACTION_DOWN, so one Enter press sends one SMS request, not two.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            holder.activity.requestSmsCode();
            // Returning true consumes the key press; other keys pass through.
            return true;
        }
        return false;
    }

}
