/*
 * Completes a name update. On success it sets the submitted name on the cached teacher info,
 * stores it again through setTeacherInfo, hides the overlay, confirms and finishes. On failure it
 * reports the error, hides the overlay and shows a toast while the screen stays open.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.TeacherInfoResponse;

class UpdateInfoNameSubmitCallback implements ResponseCallback<BaseResponse> {

    final UpdateInfoNameSubmitListener submitter;
    final String name;

    UpdateInfoNameSubmitCallback(UpdateInfoNameSubmitListener submitter, String name) {
        this.submitter = submitter;
        this.name = name;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        TeacherInfoResponse infoResponse = submitter.activity.teacherManager.getTeacherInfo();
        // The name written is the one captured when the request was sent.
        infoResponse.teacher.name = name;
        submitter.activity.teacherManager.setTeacherInfo(infoResponse);
        submitter.activity.hideDialogOverlay();
        submitter.activity.showToast("修改成功");
        submitter.activity.finish();
    }

    @Override
    public void onFailure(BaseException e, Throwable raw) {
        submitter.activity.apiManager.handleError(e, raw);
        submitter.activity.hideDialogOverlay();
        submitter.activity.showToast("修改失败");
    }
}
