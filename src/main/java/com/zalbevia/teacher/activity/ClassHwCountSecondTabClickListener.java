/*
 * Tapping the second tab moves the view pager to page 1 with a smooth scroll.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ClassHwCountSecondTabClickListener implements View.OnClickListener {
    final ClassHwCountActivity activity;

    ClassHwCountSecondTabClickListener(ClassHwCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1, true);
    }
}
