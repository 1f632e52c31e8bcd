/*
 * Handles the register-mode SMS request: on success it moves to page 1 and records the send time,
 * which starts the resend countdown; on failure it reports the error and stays on the current
 * page.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class RegOrForgetRegisterSmsCallback implements ResponseCallback<BaseResponse> {

    final RegOrForgetPwdActivity activity;

    RegOrForgetRegisterSmsCallback(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        activity.hideDialogOverlay();
        activity.showToast("短信发送成功，请注意查收");
        activity.viewPager.setCurrentPage(1, true);
        // A non-null smsSentTime is what makes RegOrForgetCountdownTask start posting countdown
        // updates.
        activity.smsSentTime = System.currentTimeMillis();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideDialogOverlay();
        activity.apiManager.handleError(exception, cause);
    }

}
