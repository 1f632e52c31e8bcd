/*
 * Forwards the pinned section list's load-more request to the activity, asking it for the next
 * page.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.view.PinnedSectionListView;

class ClassHwListNextPageListener implements PinnedSectionListView.MoreListener{
    final ClassHwListActivity activity;
    ClassHwListNextPageListener(ClassHwListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
