/*
 * Links the file-name request to the actual upload. On success, the server-chosen file name and
 * bucket go to AliyunManager.doUpload together with the original path and listener. On failure,
 * the exception message is logged and the listener is failed with the same exception pair.
 */
package com.zalbevia.teacher.manager;

import android.util.Log;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ProgressResponseCallback;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.AliyunOssResponse;

class UploadCallback implements ResponseCallback<AliyunOssResponse> {

    final AliyunManager manager;
    final String path;
    final ProgressResponseCallback<AliyunOssResponse> listener;

    UploadCallback(AliyunManager manager, String path, ProgressResponseCallback<AliyunOssResponse> listener) {
        this.manager = manager;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void onSuccess(AliyunOssResponse response) {
        manager.doUpload(path, response.fileName, response.bucketName, listener);
    }

    @Override
    public void onFailure(BaseException exception, Throwable throwable) {
        Log.d("NetworkManager", exception.message);
        listener.onFailure(exception, throwable);
    }
}
