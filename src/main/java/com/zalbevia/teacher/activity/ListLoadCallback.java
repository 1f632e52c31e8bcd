/*
 * Handles the student homework list reply requested by a pull to refresh, refilling the adapter
 * and ending the refresh state.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.StudentHwListResponse;

class ListLoadCallback implements ResponseCallback<StudentHwListResponse> {
    final ListPullRefreshListener parent;

    ListLoadCallback(ListPullRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(StudentHwListResponse response) {
        // Stored even when empty; onFailure checks it to tell a first load from a later refresh.
        parent.activity.listResponse = response;
        parent.activity.adapter.clear();
        // An empty list shows the no-student hint wired to the parent's stored listener, and
        // leaves homeworks unchanged.
        if (response.studentHwList.size() == 0) {
            parent.activity.showHintView(R.drawable.img_no_student, parent.listener);
        } else {
            parent.activity.adapter.addAll(response.studentHwList);
            parent.activity.homeworks = response.studentHwList;
        }
        parent.activity.listView.refreshComplete();
    }

    @Override
    public void onFailure(BaseException ex, Throwable tr) {
        parent.activity.apiManager.handleError(ex, tr);
        // The no-signal hint appears only if no list has loaded yet; otherwise the adapter is not
        // cleared and the earlier rows stay.
        if (parent.activity.listResponse == null) {
            parent.activity.showHintView(R.drawable.img_no_signal, parent.listener);
        }
        parent.activity.listView.refreshFailed();
    }
}
