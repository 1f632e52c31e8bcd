/*
 * Appends a later page of classes to ClassInfoListFragment's adapter and ends the load-more
 * footer. On failure it reports the error and marks the footer failed.
 */
package com.zalbevia.teacher.fragment;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.ClassListResponse;

class ClassInfoMoreCallback implements ResponseCallback<ClassListResponse> {
    final ClassInfoListFragment fragment;

    ClassInfoMoreCallback(ClassInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ClassListResponse response) {
        // fragment.response is not replaced here, so the load-more check keeps using the first
        // page's totalCount. The response and its list are used without a null check.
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
