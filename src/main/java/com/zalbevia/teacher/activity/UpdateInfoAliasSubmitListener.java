/*
 * Reads the alias from the edit text, shows a loading dialog and calls updateTeacherInfo with only
 * the alias argument set. The alias is kept for UpdateInfoAliasSubmitCallback to cache.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class UpdateInfoAliasSubmitListener implements View.OnClickListener {

    final UpdateInfoActivity activity;

    UpdateInfoAliasSubmitListener(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String alias = activity.editText.getText().toString();
        activity.showLoadingDialog("正在提交");
        activity.apiManager.updateTeacherInfo(null, alias, null, null, new UpdateInfoAliasSubmitCallback(this, alias));
    }
}
