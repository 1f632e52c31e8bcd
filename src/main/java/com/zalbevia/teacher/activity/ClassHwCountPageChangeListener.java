/*
 * Turns page selection in the count screen's view pager into a sort type change, passing the page
 * index as the sort type. Scroll callbacks are ignored.
 */
package com.zalbevia.teacher.activity;

import android.support.v4.view.ViewPager;

class ClassHwCountPageChangeListener implements ViewPager.OnPageChangeListener {
    final ClassHwCountActivity activity;

    ClassHwCountPageChangeListener(ClassHwCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.onSortTypeChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
