/*
 * Key listener that calls requestSmsCode when Enter goes down on the attached view and consumes
 * that key; other keys pass through.
 */
package com.zalbevia.teacher.activity;

import android.view.KeyEvent;
import android.view.View;

class RegOrForgetEnterKeyListener implements View.OnKeyListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter adapter;

    RegOrForgetEnterKeyListener(RegOrForgetPwdActivity.RegisterPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN triggers, so the key-up of the same press does not send a second
        // request.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            adapter.activity.requestSmsCode();
            return true;
        }
        return false;
    }

}
