/*
 * Handles the result of publishing class homework to the chosen students. Success shows a toast
 * and closes the activity, and failure goes to apiManager.handleError.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;

class StudentListSubmitCallback implements com.zalbevia.network.ResponseCallback<BaseResponse> {

    final StudentListSubmitListener listener;

    StudentListSubmitCallback(StudentListSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        listener.activity.showToast("发布成功");
        listener.activity.finish();
    }

    @Override
    public void onFailure(BaseException e, Throwable raw) {
        // The activity stays open on failure, so the current selection remains for another try.
        listener.activity.apiManager.handleError(e, raw);
    }
}
