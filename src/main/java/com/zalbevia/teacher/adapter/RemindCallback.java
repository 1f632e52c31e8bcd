package com.zalbevia.teacher.adapter;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;

class RemindCallback implements ResponseCallback<BaseResponse> {
    
    final RemindClickListener listener;
    
    RemindCallback(RemindClickListener remindClickListener) {
        listener = remindClickListener;
    }
    
    /**
     * A successful reminder posts a HwRefreshEvent on the app's event bus.
     */
    @Override public void onSuccess(BaseResponse response) {
        EventBus.getInstance().post(new Messages.HwRefreshEvent());
    }
    
    /**
     * The row stays as it was; the error is shown as every request's error is.
     */
    @Override public void onFailure(BaseException e, Throwable cause) {
        listener.adapter.apiClient.handleError(e, cause);
    }
}
