/*
 * Back button for the paged flow: on page 0 it finishes the screen; on any later page it returns
 * to page 0.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class RegOrForgetBackClick implements View.OnClickListener {

    final RegOrForgetPwdActivity activity;

    RegOrForgetBackClick(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.viewPager.getCurrentItem() == 0) {
            activity.finish();
        } else {
            activity.viewPager.setCurrentPage(0, true);
        }
    }

}
