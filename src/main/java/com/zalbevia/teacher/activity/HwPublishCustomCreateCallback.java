/*
 * Callback for creating a custom homework. On success it stores the returned id on the homework
 * and calls publish(). On failure it reports the error and hides both the overlay and the cover.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.HwCreateResponse;

class HwPublishCustomCreateCallback implements ResponseCallback<HwCreateResponse>{

    private final HwPublishActivity activity;

    HwPublishCustomCreateCallback(HwPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HwCreateResponse data) {
        // Hides the overlay before publish, unlike the book homework create callback.
        activity.hideDialogOverlay();
        activity.homework.id = data.id;
        activity.publish();
    }

    @Override
    public void onFailure(BaseException ex, Throwable error) {
        activity.apiManager.handleError(ex, error);
        activity.hideDialogOverlay();
        // Only failure hides the cover; success does not touch it.
        activity.hideCover();
    }
}
