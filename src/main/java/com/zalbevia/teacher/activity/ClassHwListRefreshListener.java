package com.zalbevia.teacher.activity;

import com.zalbevia.view.PinnedSectionListView;

class ClassHwListRefreshListener implements PinnedSectionListView.MoreListener{
    final ClassHwListActivity activity;
    ClassHwListRefreshListener(ClassHwListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onLoadMore() {
        // Invoked at the list end; fetches the next page.
        activity.loadNextPage();
    }
}
