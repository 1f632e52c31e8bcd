package com.zalbevia.teacher.activity;

import android.view.View;

class RegOrForgetTabClick implements View.OnClickListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter holder;

    RegOrForgetTabClick(RegOrForgetPwdActivity.RegisterPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Always goes back to page 0, animating the swipe.
        holder.activity.viewPager.setCurrentPage(0, true);
    }

}
