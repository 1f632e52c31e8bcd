/*
 * Handles the server reply to a delete begun from a ConfirmDeleteClickListener. On success it
 * shows a toast and posts a ClassRefreshEvent so listeners can reload class data. On failure it
 * passes the error to the apiClient reached through parent.deleteClick.adapter.
 */
package com.zalbevia.teacher.adapter;

import android.widget.Toast;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.event.Messages.ClassRefreshEvent;
import com.zalbevia.teacher.manager.EventBus;

class DeleteCallback implements ResponseCallback<BaseResponse> {

    final ConfirmDeleteClickListener parent;

    DeleteCallback(ConfirmDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        Toast.makeText(parent.deleteClick.adapter.getContext(), "删除成功", Toast.LENGTH_LONG).show();
        EventBus.getInstance().post(new ClassRefreshEvent());

    }

    @Override
    public void onFailure(BaseException exception, Throwable thr) {
        parent.deleteClick.adapter.apiClient.handleError(exception, thr);
    }
}
