/*
 * Finishes an alias update. On success it writes the submitted alias into the cached teacher info,
 * stores it back, hides the overlay, confirms and closes. On failure it reports the error, hides
 * the overlay and shows a toast.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.TeacherInfoResponse;

class UpdateInfoAliasSubmitCallback implements ResponseCallback<BaseResponse> {

    final UpdateInfoAliasSubmitListener submitter;
    final String alias;

    UpdateInfoAliasSubmitCallback(UpdateInfoAliasSubmitListener submitter, String alias) {
        this.submitter = submitter;
        this.alias = alias;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The alias saved is the one captured when the request was sent, not a value read from the
        // response.
        TeacherInfoResponse infoResponse = submitter.activity.teacherManager.getTeacherInfo();
        infoResponse.teacher.alias = alias;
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
