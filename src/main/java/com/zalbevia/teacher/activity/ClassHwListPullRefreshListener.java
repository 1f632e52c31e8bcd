/*
 * Connects the pinned-section list's refresh gesture to the activity's loader. It keeps no state
 * of its own beyond the activity reference.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.view.PinnedSectionListView;

class ClassHwListPullRefreshListener implements PinnedSectionListView.RefreshListener{
    final ClassHwListActivity activity;
    ClassHwListPullRefreshListener(ClassHwListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        // Invoked on pull-to-refresh; reloads from the first page.
        activity.loadFirstPage();
    }
}
