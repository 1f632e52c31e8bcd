/*
 * Handles the register response: on success it wraps the returned teacher in a new LoginResponse,
 * applies it as the login, opens TabActivity and finishes the screen; on failure it reports the
 * error and stays.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.LoginResponse;
import com.zalbevia.teacher.response.TeacherInfoResponse;

class RegOrForgetRegisterCallback implements ResponseCallback<TeacherInfoResponse> {

    final RegOrForgetPwdActivity activity;

    RegOrForgetRegisterCallback(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TeacherInfoResponse response) {
        // Only the teacher field is copied into the new LoginResponse; every other field keeps its
        // default.
        LoginResponse loginResponse = new LoginResponse();
        loginResponse.teacher = response.teacher;
        activity.teacherManager.applyLogin(loginResponse);
        TabActivity.start(activity);
        activity.showToast("注册成功");
        activity.hideDialogOverlay();
        activity.finish();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.apiManager.handleError(exception, cause);
        activity.hideDialogOverlay();
    }

}
