/*
 * Tapping the first tab moves the view pager to page 0 with a smooth scroll.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ClassHwCountFirstTabClickListener implements View.OnClickListener {
    final ClassHwCountActivity activity;

    ClassHwCountFirstTabClickListener(ClassHwCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0, true);
    }
}
