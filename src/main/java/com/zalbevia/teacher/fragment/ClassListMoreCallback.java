/*
 * Appends a later page of classes to ClassListFragment's adapter and ends the load-more footer. On
 * failure it reports the error and marks the footer failed.
 */
package com.zalbevia.teacher.fragment;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.ClassListResponse;

class ClassListMoreCallback implements ResponseCallback<ClassListResponse> {
    final ClassListFragment fragment;

    ClassListMoreCallback(ClassListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ClassListResponse response) {
        // fragment.response keeps the first page, whose totalCount drives later load-more checks.
        // The response and its list are used without a null check.
        fragment.adapter.addAll(response.clazzList);
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.loadMoreComplete();
    }

    @Override
    public void onFailure(BaseException error, Throwable throwable) {
        fragment.apiManager.handleError(error, throwable);
        fragment.listView.loadMoreFailed();
    }
}
