package com.zalbevia.teacher.manager;

import com.zalbevia.teacher.response.AliyunOssResponse;

class UploadSuccessRunnable implements Runnable {

    final UploadProgressListener task;

    UploadSuccessRunnable(UploadProgressListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Cleared first, so cancelUpload after completion does nothing.
        task.manager.uploadTask = null;
        AliyunOssResponse response = new AliyunOssResponse();
        // Reports the local path, not the server-side file name.
        response.fileName = task.localPath;
        task.listener.onSuccess(response);
    }
}
