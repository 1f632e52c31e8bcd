/*
 * Handles the password-reset response: on success it calls applyLogin with null, shows a toast,
 * opens LoginActivity and finishes this screen; on failure it reports the error, hides the overlay
 * and changes nothing else.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class RegOrForgetResetCallback implements ResponseCallback<BaseResponse> {

    final RegOrForgetPwdActivity activity;

    RegOrForgetResetCallback(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        activity.teacherManager.applyLogin(null);
        activity.showToast("修改成功，请重新登录");
        LoginActivity.start(activity);
        activity.hideDialogOverlay();
        activity.finish();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.apiManager.handleError(exception, cause);
        activity.hideDialogOverlay();
    }

}
