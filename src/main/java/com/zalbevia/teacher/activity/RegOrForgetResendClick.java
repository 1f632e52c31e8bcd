package com.zalbevia.teacher.activity;

import android.view.View;

class RegOrForgetResendClick implements View.OnClickListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter holder;

    RegOrForgetResendClick(RegOrForgetPwdActivity.RegisterPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Always goes back to page 0, animating the swipe.
        holder.activity.viewPager.setCurrentPage(0, true);
    }

}
