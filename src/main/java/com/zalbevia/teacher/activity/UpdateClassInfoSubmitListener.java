/*
 * Sends the edit-text content to updateClassInfo for the current clazz id, with null as the second
 * argument. It shows a loading dialog that UpdateClassInfoSubmitCallback hides.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class UpdateClassInfoSubmitListener implements View.OnClickListener {

    final UpdateClassInfoActivity activity;

    UpdateClassInfoSubmitListener(UpdateClassInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.editText.getText().toString();
        activity.showLoadingDialog("正在提交");
        activity.apiManager.updateClassInfo(activity.clazz.id, null, content, new UpdateClassInfoSubmitCallback(this));
    }
}
