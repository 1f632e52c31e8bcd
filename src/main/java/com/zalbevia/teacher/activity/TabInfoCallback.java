/*
 * Applies the teacher info response. It stores the response in teacherManager, shows or hides the
 * organization area of classHwFragment, registers the teacher id as the JPush alias, and hides the
 * loading overlay. On failure the stored info is set to null.
 */
package com.zalbevia.teacher.activity;

import cn.jpush.android.api.JPushInterface;

import com.zalbevia.network.BaseException;
import com.zalbevia.teacher.response.TeacherInfoResponse;

class TabInfoCallback implements com.zalbevia.network.ResponseCallback<TeacherInfoResponse> {

    final TabActivity activity;

    TabInfoCallback(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TeacherInfoResponse response) {
        activity.teacherManager.setTeacherInfo(response);
        if (response != null && response.organization != null) {
            // The organization is loaded only when the fragment has none yet, but it is shown on
            // every success that carries an organization.
            if (activity.classHwFragment.getOrganization() == null) {
                activity.classHwFragment.loadOrganization();
            }
            activity.classHwFragment.showOrganization();
        } else {
            activity.classHwFragment.hideOrganization();
        }
        if (response != null && response.teacher != null)
            JPushInterface.setAlias(activity, response.teacher.id + "", new TabAliasCallback(this));
        activity.hideDialogOverlay();
    }

    @Override
    public void onFailure(BaseException e, Throwable raw) {
        activity.apiManager.handleError(e, raw);
        activity.teacherManager.setTeacherInfo(null);
        activity.hideDialogOverlay();
    }
}
