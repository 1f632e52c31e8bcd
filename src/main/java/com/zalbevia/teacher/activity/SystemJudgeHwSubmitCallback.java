/*
 * Finishes the fast-judge request started by SystemJudgeHwSubmitListener. On success it confirms
 * with a toast, broadcasts HwRefreshEvent through EventBus and finishes the activity. On failure
 * it passes the error to apiManager.handleError.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;

class SystemJudgeHwSubmitCallback implements ResponseCallback<BaseResponse> {

    final SystemJudgeHwSubmitListener listener;

    SystemJudgeHwSubmitCallback(SystemJudgeHwSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // On success the overlay closes, HwRefreshEvent lets subscribers react, then the activity
        // finishes. On error it stays open.
        listener.activity.hideDialogOverlay();
        listener.activity.showToast("成功批改");
        EventBus.getInstance().post(new Messages.HwRefreshEvent());
        listener.activity.finish();

    }

    @Override
    public void onFailure(BaseException e, Throwable raw) {
        // handleError runs before the overlay is hidden, and the activity and its selection stay
        // as they were.
        listener.activity.apiManager.handleError(e, raw);
        listener.activity.hideDialogOverlay();
    }
}
