package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.ImageView;

class RegOrForgetCaptchaClick implements View.OnClickListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter holder;
    final ImageView view;

    RegOrForgetCaptchaClick(RegOrForgetPwdActivity.RegisterPagerAdapter holder, ImageView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Reloads into the ImageView given at construction; the parameter named view shadows that
        // field.
        holder.activity.loadCaptcha(this.view);
    }

}
