/*
 * Handles the first page of classes for ClassListFragment on the initial load and on each refresh.
 * It replaces the adapter contents, shows the no-class hint when the page is empty, and ends the
 * refresh animation. On failure it shows the no-signal state only when nothing has loaded yet.
 */
package com.zalbevia.teacher.fragment;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.ClassListResponse;

class ClassListFirstPageCallback implements ResponseCallback<ClassListResponse> {
    final ClassListFragment fragment;

    ClassListFirstPageCallback(ClassListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ClassListResponse response) {
        fragment.response = response;
        // Clearing happens before the check, so a null or empty page empties the list.
        fragment.adapter.clear();
        if (response != null && response.clazzList != null && response.clazzList.size() != 0) {
            fragment.adapter.addAll(fragment.response.clazzList);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.showHintView(fragment.hintView, R.drawable.img_no_class, null);
        }
        fragment.listView.refreshComplete();
    }

    @Override
    public void onFailure(BaseException error, Throwable throwable) {
        fragment.apiManager.handleError(error, throwable);
        fragment.listView.refreshFailed();

        // response is only assigned on success, so a failed refresh keeps the earlier rows on
        // screen.
        if (fragment.response == null) {
            fragment.showNoSignal();
        }
    }
}
