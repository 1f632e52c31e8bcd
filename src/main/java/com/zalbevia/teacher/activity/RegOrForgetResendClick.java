/*
 * Click listener built around the pager adapter; it reaches the owning activity only through the
 * adapter.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class RegOrForgetResendClick implements View.OnClickListener {

    /**
     * The adapter is kept only for its activity field, which leads to the view pager.
     */
    final RegOrForgetPwdActivity.RegisterPagerAdapter adapter;

    RegOrForgetResendClick(RegOrForgetPwdActivity.RegisterPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Always goes back to page 0, animating the swipe.
        adapter.activity.viewPager.setCurrentPage(0, true);
    }

}
