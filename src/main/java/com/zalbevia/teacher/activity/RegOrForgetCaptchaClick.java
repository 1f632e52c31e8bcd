/*
 * Tapping the captcha image reloads it: the click calls loadCaptcha on the adapter's activity with
 * the ImageView given at construction.
 */
package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.ImageView;

class RegOrForgetCaptchaClick implements View.OnClickListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter adapter;
    final ImageView view;

    RegOrForgetCaptchaClick(RegOrForgetPwdActivity.RegisterPagerAdapter adapter, ImageView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // this.view is the stored ImageView; the clicked-view parameter of the same name shadows
        // it.
        adapter.activity.loadCaptcha(this.view);
    }

}
