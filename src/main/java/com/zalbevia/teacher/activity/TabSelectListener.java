/*
 * Switches tabs using the Integer position stored in the clicked view's tag.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class TabSelectListener implements View.OnClickListener {

    final TabActivity activity;

    TabSelectListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        // Clicking the current tab does nothing. Otherwise exactly one index gets true and all
        // others get false; for example, position 2 of 4 tabs gives false, false, true, false.
        if (activity.currentTab != position) {
            activity.currentTab = position;
            for (int t = 0; t < activity.tabViews.size(); t++) {
                if (t == activity.currentTab) {
                    activity.selectTab(t, true);
                } else {
                    activity.selectTab(t, false);
                }
            }
        }
    }
}
