/*
 * Reads the name from the edit text, shows a loading dialog and sends it as the first
 * updateTeacherInfo argument, with the others null. The callback receives the same name to cache.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class UpdateInfoNameSubmitListener implements View.OnClickListener {

    final UpdateInfoActivity activity;

    UpdateInfoNameSubmitListener(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.editText.getText().toString();
        activity.showLoadingDialog("正在提交");
        activity.apiManager.updateTeacherInfo(name, null, null, null, new UpdateInfoNameSubmitCallback(this, name));
    }
}
