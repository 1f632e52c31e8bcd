/*
 * Shows a loading dialog and requests share info for the activity's studentId, handing the result
 * to StudentStatSessionShareCallback.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.tencent.mm.sdk.openapi.IWXAPI;

class StudentStatSessionShareListener implements View.OnClickListener {

    final StudentStatActivity activity;
    /**
     * Kept here so the callback can pass it on to ShareHelper.
     */
    final IWXAPI api;

    StudentStatSessionShareListener(StudentStatActivity activity, IWXAPI api) {
        this.activity = activity;
        this.api = api;
    }

    @Override
    public void onClick(View view) {
        activity.showLoadingDialog(null);
        activity.apiManager.getStudentStatShareInfo(activity.studentId, new StudentStatSessionShareCallback(this));
    }
}
