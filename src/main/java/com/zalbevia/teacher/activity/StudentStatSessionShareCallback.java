/*
 * Receives share info for the student stat page and shares it as a web page through ShareHelper,
 * with the share_logo drawable as the thumbnail. It passes true as the third argument, where the
 * timeline variant passes false.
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

class StudentStatSessionShareCallback implements ProgressResponseCallback<ShareInfoResponse> {

    final StudentStatSessionShareListener shareListener;


    StudentStatSessionShareCallback(StudentStatSessionShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onSuccess(ShareInfoResponse response) {
        // The loading dialog shown by StudentStatSessionShareListener is hidden first on success,
        // and after handleError on failure.
        shareListener.activity.hideDialogOverlay();
        Bitmap thumb = BitmapFactory.decodeResource(shareListener.activity.getResources(), R.drawable.share_logo);
        // If shareWebPage returns false, a long toast is shown instead of a share.
        if (!ShareHelper.shareWebPage(shareListener.api, response.url, true, thumb, response.title, response.desc)) {
            Toast.makeText(shareListener.activity, "你的手机暂不支持分享", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onProgress(float percent) {

    }

    @Override
    public void onFailure(BaseException e, Throwable raw) {
        shareListener.activity.apiManager.handleError(e, raw);
        shareListener.activity.hideDialogOverlay();
    }
}
