package com.zalbevia.teacher.activity;

import android.view.View;

class RegOrForgetSendSmsClick implements View.OnClickListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter holder;

    RegOrForgetSendSmsClick(RegOrForgetPwdActivity.RegisterPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Button path to the same SMS request as the Enter key listener.
        holder.activity.requestSmsCode();
    }

}
