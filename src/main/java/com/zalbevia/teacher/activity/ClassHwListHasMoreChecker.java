package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.view.PinnedSectionListView;

class ClassHwListHasMoreChecker implements PinnedSectionListView.HasMoreListener {
    final ClassHwListActivity activity;
    ClassHwListHasMoreChecker(ClassHwListActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean checkHasMore(View contentView) {
        // More pages exist while the server total exceeds the homeworks held. For example, a total
        // of 45 with 20 loaded gives true. The result is false before the first load.
        return activity.listResponse != null && activity.listResponse.totalCount > activity.countHomeworks();
    }
}
