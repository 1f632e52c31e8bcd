/*
 * On each click, hides the hint view and then calls refresh on the list view for a new load.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ListRefreshClickListener implements View.OnClickListener {
    final StudentHwListActivity activity;

    ListRefreshClickListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideHintView();
        activity.listView.refresh();
    }
}
