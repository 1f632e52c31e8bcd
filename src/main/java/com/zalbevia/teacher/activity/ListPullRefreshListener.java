/*
 * Runs on pull to refresh: hides any hint, then requests this class homework's student list;
 * ListLoadCallback reads the activity and listener from this object.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.view.pulllistview.PullListView;

class ListPullRefreshListener implements PullListView.OnRefreshListener {
    final StudentHwListActivity activity;
    final View.OnClickListener listener;

    ListPullRefreshListener(StudentHwListActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onRefresh() {
        activity.hideHintView();
        activity.apiManager.getStudentHwList(activity.classHomework.id, new ListLoadCallback(this));
    }
}
