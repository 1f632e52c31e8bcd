/*
 * Handles the update-check result for BaseActivity.checkUpdate, first removing any loading overlay
 * in both outcomes. An update is offered only when one is flagged with a non-empty download
 * address and no download was already accepted on this activity. Otherwise a toast says the app is
 * current, if showIfLatest is set. Failures go to the API client's error handler.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.UpdateCheckResponse;

import org.apache.commons.lang.StringUtils;

class UpdateCheckCallback implements ResponseCallback<UpdateCheckResponse> {
    final BaseActivity activity;
    final boolean showIfLatest;

    UpdateCheckCallback(BaseActivity activity, boolean showIfLatest) {
        this.activity = activity;
        this.showIfLatest = showIfLatest;
    }

    @Override
    public void onSuccess(final UpdateCheckResponse res) {
        activity.hideDialogOverlay();

        // 有更新&下载地址不为空
        if (res.hasUpdate && !StringUtils.isEmpty(res.downloadAddress)) {
            if (!activity.isUpdateConfirmUp)
                activity.showUpdateDialog("检测到新的版本",
                        null,
                        res.updateDetail,
                        new DownloadClickListener(this, res),
                        null);
        } else if (showIfLatest) {
            activity.showToast("当前已经是最新版本");
        }
    }

    @Override
    public void onFailure(BaseException ex, Throwable err) {
        activity.hideDialogOverlay();
        activity.apiManager.handleError(ex, err);
    }
}
