/*
 * Handles the change-password response: on success it resets the stored login, opens LoginActivity
 * with two toasts and finishes this screen; on failure it reports the error, shows a failure toast
 * and stays.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.LoginResponse;

class ModifyPasswordResponseCallback implements ResponseCallback<LoginResponse> {

    final ModifyPasswordActivity activity;

    ModifyPasswordResponseCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResponse response) {
        activity.showToast("修改成功");
        // applyLogin is given null, not the response, before LoginActivity starts, which matches
        // the re-login toast shown next.
        activity.teacherManager.applyLogin(null);
        LoginActivity.start(activity);
        activity.showToast("请重新登录");
        activity.hideDialogOverlay();
        activity.finish();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        // Failure goes through handleError, as in the other callbacks, and adds its own failure
        // toast.
        activity.apiManager.handleError(exception, cause);
        activity.showToast("修改失败");
        activity.hideDialogOverlay();
    }

}
