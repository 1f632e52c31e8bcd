/*
 * Shows a loading dialog and fetches share info for the current student homework;
 * ShareTimelineCallback then shares through the IWXAPI handle stored here.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.tencent.mm.sdk.openapi.IWXAPI;

class ShareTimelineClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;
    final IWXAPI api;

    ShareTimelineClickListener(StudentHwCoverActivity activity, IWXAPI api) {
        this.activity = activity;
        this.api = api;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog(null);
        activity.apiManager.getStudentHwShareInfo(activity.homeworkManager.getStudentHomework().id, new ShareTimelineCallback(this));
    }
}
