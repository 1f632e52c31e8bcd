/*
 * Callback for creating the homework. On success it stores the returned id on the homework and
 * calls publish() without hiding the overlay. On failure it reports the error and hides the
 * overlay.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.HwCreateResponse;

class HwPublishCreateCallback implements ResponseCallback<HwCreateResponse>{

    private final HwPublishActivity activity;

    HwPublishCreateCallback(HwPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(HwCreateResponse data) {
        activity.homework.id = data.id;
        activity.publish();
    }

    @Override
    public void onFailure(BaseException ex, Throwable error) {
        activity.apiManager.handleError(ex, error);
        activity.hideDialogOverlay();
    }
}
