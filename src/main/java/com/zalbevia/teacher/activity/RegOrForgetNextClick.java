package com.zalbevia.teacher.activity;

import android.view.View;

class RegOrForgetNextClick implements View.OnClickListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter holder;

    RegOrForgetNextClick(RegOrForgetPwdActivity.RegisterPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Button counterpart of the code field's Enter key; both submit the SMS code.
        holder.activity.submitSmsCode();
    }

}
