/*
 * Keeps the click-read state in step with the view pager. When a page is selected it selects the
 * matching topic; unless playback is already running, it then either plays audio or shows the
 * question. It then refreshes the nav buttons and native text and records the page as the last
 * position.
 */
package com.zalbevia.teacher.activity;

import android.support.v4.view.ViewPager;

class ClickReadPageChangeListener implements ViewPager.OnPageChangeListener {
    final ClickReadActivity activity;

    ClickReadPageChangeListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 页面切换时显示题目 若正在播放音频中间跳转不中断播放
     */
    @Override
    public void onPageSelected(int position) {
        if (activity.playing) {
            activity.readStateManager.selectTopic(position, true);
        } else {
            // Moving backward while selected is set selects the topic with false and clears the
            // flag; every other move passes true.
            if (position - activity.position < 0 && activity.selected) {
                activity.readStateManager.selectTopic(position, false);
                activity.selected = false;
            } else {
                activity.readStateManager.selectTopic(position, true);
            }
            // A student homework with status 1 plays audio on page change; otherwise, including
            // when there is none, the question is shown.
            if (null != activity.readStateManager.getStudentHomework() && activity.readStateManager.getStudentHomework().status == 1) {
                activity.playAudio();
            } else {
                activity.showQuestion();
            }
        }
        activity.updateNavButtons();
        activity.clickReadFragment.showNativeText(true);
        // Saved last, so the backward check compares against the previous page.
        activity.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
