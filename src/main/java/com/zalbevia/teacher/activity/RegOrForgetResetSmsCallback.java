/*
 * Handles the SMS request sent in reset mode; success moves to page 1 and starts the resend
 * countdown, and failure reports the error.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class RegOrForgetResetSmsCallback implements ResponseCallback<BaseResponse> {

    final RegOrForgetPwdActivity activity;

    RegOrForgetResetSmsCallback(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Same steps as RegOrForgetRegisterSmsCallback.
        activity.hideDialogOverlay();
        activity.showToast("短信发送成功，请注意查收");
        activity.viewPager.setCurrentPage(1, true);
        // The value is in milliseconds; RegOrForgetCountdownRunnable subtracts it from the current
        // time and divides by 1000 to get the elapsed seconds.
        activity.smsSentTime = System.currentTimeMillis();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        // smsSentTime is not set on failure, so no countdown starts.
        activity.hideDialogOverlay();
        activity.apiManager.handleError(exception, cause);
    }

}
