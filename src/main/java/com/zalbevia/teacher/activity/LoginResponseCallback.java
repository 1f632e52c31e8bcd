/*
 * Handles the login request's result: on success it applies the response through teacherManager,
 * opens TabActivity and finishes the login screen; on failure it passes the error to apiManager
 * and stays.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.LoginResponse;

class LoginResponseCallback implements ResponseCallback<LoginResponse> {

    final LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResponse response) {
        activity.teacherManager.applyLogin(response);
        TabActivity.start(activity);
        activity.showToast("登录成功");
        // Both paths hide the dialog overlay; only the success path finishes the activity, so a
        // failed login leaves the form open for another try.
        activity.hideDialogOverlay();
        activity.finish();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.apiManager.handleError(exception, cause);
        activity.hideDialogOverlay();
    }

}
