/*
 * Next button that submits the SMS code through the adapter's activity, the same action as Enter
 * in RegOrForgetCodeEnterKeyListener.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class RegOrForgetNextClick implements View.OnClickListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter adapter;

    RegOrForgetNextClick(RegOrForgetPwdActivity.RegisterPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.submitSmsCode();
    }

}
