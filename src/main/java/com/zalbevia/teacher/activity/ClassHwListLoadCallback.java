/*
 * Applies the first page of the class homework list. Success resets the adapter and appends the
 * homeworks, or shows a no-homework hint when the list is empty; failure reports the error. Both
 * paths end the refresh state, and a no-signal hint appears only when nothing has loaded before.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.ClassHwListResponse;

class ClassHwListLoadCallback implements ResponseCallback<ClassHwListResponse>{
    final ClassHwListActivity activity;
    final View.OnClickListener listener;
    ClassHwListLoadCallback(ClassHwListActivity activity, View.OnClickListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ClassHwListResponse response) {
        // The has-more check also reads this field, comparing its total count with the homeworks
        // held.
        activity.listResponse = response;
        // Cleared first, so a refresh replaces the list instead of extending it.
        activity.adapter.clear();
        if (response != null && response.classHwList != null && response.classHwList.size() != 0) {
            activity.appendHomeworks(response);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showHintView(R.drawable.img_no_homework, listener);
        }
        activity.listView.refreshComplete();
    }

    @Override
    public void onFailure(BaseException baseException, Throwable throwable) {
        activity.apiManager.handleError(baseException, throwable);
        activity.listView.refreshFailed();
        if (activity.listResponse == null) {
            activity.showHintView(R.drawable.img_no_signal, listener);
        }
    }
}
