/*
 * Send-code button that calls requestSmsCode on the adapter's activity, the same action as Enter
 * in RegOrForgetEnterKeyListener.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class RegOrForgetSendSmsClick implements View.OnClickListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter adapter;

    RegOrForgetSendSmsClick(RegOrForgetPwdActivity.RegisterPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.requestSmsCode();
    }

}
