/*
 * Receives upload callbacks and relays each one to the handler created in doUpload, so the
 * caller's listener runs on that thread. The override taking only an object key posts success, the
 * one with offset and total posts progress, and the one with an exception posts failure.
 */
package com.zalbevia.teacher.manager;

import android.os.Handler;

import com.zalbevia.network.ProgressResponseCallback;
import com.zalbevia.teacher.response.AliyunOssResponse;

class UploadProgressListener extends com.a.a.a.b.a.c {

    final AliyunManager manager;
    final Handler handler;
    final String fileName;
    final ProgressResponseCallback<AliyunOssResponse> listener;

    UploadProgressListener(AliyunManager manager, Handler handler, String fileName, ProgressResponseCallback<AliyunOssResponse> listener) {
        this.manager = manager;
        this.handler = handler;
        this.fileName = fileName;
        this.listener = listener;
    }


    @Override
    public void a(String objectKey) {
        handler.post(new UploadSuccessRunnable(this));
    }

    @Override
    public void a(String objectKey, int offset, int total) {
        handler.post(new UploadProgressRunnable(this, offset, total));
    }

    @Override
    public void a(String objectKey, com.a.a.a.b.b.e exception) {
        handler.post(new UploadErrorRunnable(this, exception));
    }
}
