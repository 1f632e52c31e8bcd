/*
 * Submits the chosen gender through updateTeacherInfo with only the third argument set.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class UpdateInfoGenderSubmitListener implements View.OnClickListener {

    final UpdateInfoActivity activity;

    UpdateInfoGenderSubmitListener(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The male button maps to 0, and any other checked state, including no selection, maps to
        // 1.
        int sex = activity.sexGroup.getCheckedRadioButtonId() == activity.maleButton.getId() ? 0 : 1;
        activity.showLoadingDialog("正在提交");
        activity.apiManager.updateTeacherInfo(null, null, (byte) sex, null, new UpdateInfoGenderSubmitCallback(this, (byte) sex));
    }
}
