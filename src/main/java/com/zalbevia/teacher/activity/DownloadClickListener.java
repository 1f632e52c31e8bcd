/*
 * Confirm handler for the update dialog. It first marks the update as accepted, so later checks on
 * the same activity skip the dialog, and then starts the download through the API client. It shows
 * a toast when the download starts and another if the download throws.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.response.UpdateCheckResponse;

class DownloadClickListener implements View.OnClickListener {
    final UpdateCheckCallback parent;
    final UpdateCheckResponse response;

    DownloadClickListener(UpdateCheckCallback parent, UpdateCheckResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        parent.activity.isUpdateConfirmUp = true;
        parent.activity.showToast("正在为您下载新的版本");
        try {
            parent.activity.apiManager.downloadUpdate(response);
        } catch (Throwable e) {
            parent.activity.showToast("下载出错");
        }
    }
}
