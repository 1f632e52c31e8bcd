/*
 * Finishes a portrait upload started by MyInfoFragment.uploadPortrait. On success it stores the
 * returned portrait URL in the session's cached teacher info. On either outcome it hides the
 * progress dialog and shows a toast.
 */
package com.zalbevia.teacher.fragment;

import com.zalbevia.network.BaseException;
import com.zalbevia.teacher.manager.UserSessionManager;
import com.zalbevia.teacher.response.PortraitUploadResponse;
import com.zalbevia.teacher.response.TeacherInfoResponse;
import com.zalbevia.network.ResponseCallback;

class PortraitUploadCallback implements ResponseCallback<PortraitUploadResponse> {
    final MyInfoFragment fragment;

    PortraitUploadCallback(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PortraitUploadResponse response) {
        TeacherInfoResponse info = UserSessionManager.peekInstance().getTeacherInfo();
        // The cached object is changed in place and then handed back to setTeacherInfo. info and
        // info.teacher must be non-null.
        info.teacher.portraitUrl = response.portraitUrl;
        UserSessionManager.peekInstance().setTeacherInfo(info);
        fragment.hideProgress();
        fragment.showToast("上传成功");
    }

    @Override
    public void onFailure(BaseException error, Throwable throwable) {
        fragment.apiManager.handleError(error, throwable);
        fragment.hideProgress();
        fragment.showToast("上传头像失败");
    }
}
