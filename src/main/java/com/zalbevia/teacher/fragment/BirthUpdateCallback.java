/*
 * Finishes the birthday update started by MyInfoFragment.saveBirthday. On success it writes the
 * submitted time into the session's cached teacher info. On either outcome it hides the progress
 * dialog and shows a toast.
 */
package com.zalbevia.teacher.fragment;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.TeacherInfoResponse;

class BirthUpdateCallback implements ResponseCallback<BaseResponse> {
    final MyInfoFragment fragment;
    final long birthTime;

    BirthUpdateCallback(MyInfoFragment fragment, long birthTime) {
        this.fragment = fragment;
        this.birthTime = birthTime;

    }

    @Override
    public void onSuccess(BaseResponse response) {
        TeacherInfoResponse info = fragment.teacherManager.getTeacherInfo();
        // birthTime is the exact value that was sent, so the cached info matches what the server
        // accepted.
        info.teacher.birthday = birthTime;
        fragment.teacherManager.setTeacherInfo(info);
        fragment.hideProgress();
        fragment.showToast("修改成功");
    }

    @Override
    public void onFailure(BaseException error, Throwable throwable) {
        fragment.apiManager.handleError(error, throwable);
        fragment.hideProgress();
        fragment.showToast("修改失败");
    }
}
