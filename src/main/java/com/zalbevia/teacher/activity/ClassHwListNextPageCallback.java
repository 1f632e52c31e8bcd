/*
 * Appends a further page of class homeworks to the list and ends the load-more state; on failure
 * it reports the error and marks load-more as failed.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.ClassHwListResponse;

class ClassHwListNextPageCallback implements ResponseCallback<ClassHwListResponse> {
    final ClassHwListActivity activity;

    ClassHwListNextPageCallback(ClassHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ClassHwListResponse response) {
        // This callback does not assign listResponse itself, unlike the first-page callback.
        activity.appendHomeworks(response);
        activity.adapter.notifyDataSetChanged();
        activity.listView.loadMoreComplete();
    }

    @Override
    public void onFailure(BaseException baseException, Throwable throwable) {
        activity.apiManager.handleError(baseException, throwable);
        activity.listView.loadMoreFailed();
    }
}
