/*
 * Result handler for submitting the teacher's sex. On success it writes the new value into the
 * session manager's cached teacher info, removes the overlay, shows a toast and closes the
 * activity. On failure it reports the error, removes the overlay and shows a failure toast,
 * leaving the screen open.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.TeacherInfoResponse;

class UpdateInfoGenderSubmitCallback implements ResponseCallback<BaseResponse> {
    final UpdateInfoGenderSubmitListener owner;
    final byte sex;

    UpdateInfoGenderSubmitCallback(UpdateInfoGenderSubmitListener owner, byte sex) {
        this.owner = owner;
        this.sex = sex;
    }

    @Override
    public void onSuccess(BaseResponse res) {
        TeacherInfoResponse teacherInfo = owner.activity.teacherManager.getTeacherInfo();
        teacherInfo.teacher.sex = sex;
        owner.activity.teacherManager.setTeacherInfo(teacherInfo);

        owner.activity.hideDialogOverlay();
        owner.activity.showToast("修改成功");
        owner.activity.finish();
    }

    @Override
    public void onFailure(BaseException ex, Throwable err) {
        owner.activity.apiManager.handleError(ex, err);
        owner.activity.hideDialogOverlay();
        owner.activity.showToast("修改失败");
    }
}
