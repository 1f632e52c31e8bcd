/*
 * Receives share info for the student homework and passes its url, title and description, with the
 * decoded share logo bitmap, to ShareHelper.shareWebPage.
 */
package com.zalbevia.teacher.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ProgressResponseCallback;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.ShareInfoResponse;
import com.zalbevia.util.ShareHelper;

class ShareTimelineCallback implements ProgressResponseCallback<ShareInfoResponse> {
    final ShareTimelineClickListener parent;

    ShareTimelineCallback(ShareTimelineClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onProgress(float progress) {
        // no op
    }

    @Override
    public void onSuccess(ShareInfoResponse shareInfoResponse) {
        // The overlay is hidden before sharing, so it is gone whether or not the share can start.
        parent.activity.hideDialogOverlay();
        Bitmap b = BitmapFactory.decodeResource(parent.activity.getResources(), R.drawable.share_logo);
        // The third argument is false here and true in ShareWeChatCallback; otherwise the two
        // callbacks match. A false result from shareWebPage means the share was not sent, and a
        // toast reports it.
        if (!ShareHelper.shareWebPage(parent.api, shareInfoResponse.url, false, b, shareInfoResponse.title, shareInfoResponse.desc)) {
            Toast.makeText(parent.activity, "你的手机暂不支持分享", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(BaseException ex, Throwable tr) {
        // The error goes to handleError before the overlay is hidden.
        parent.activity.apiManager.handleError(ex, tr);
        parent.activity.hideDialogOverlay();
    }
}
