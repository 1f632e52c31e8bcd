/*
 * Key listener that submits the SMS code when Enter goes down and consumes that key; all other
 * keys return false.
 */
package com.zalbevia.teacher.activity;

import android.view.KeyEvent;
import android.view.View;

class RegOrForgetCodeEnterKeyListener implements View.OnKeyListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter adapter;

    RegOrForgetCodeEnterKeyListener(RegOrForgetPwdActivity.RegisterPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN triggers, so one Enter press submits once rather than once for down and
        // again for up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            adapter.activity.submitSmsCode();
            return true;
        }
        return false;
    }

}
