/*
 * Finishes a successful upload on the handler thread. It clears uploadTask, then reports a new
 * AliyunOssResponse that carries only the uploaded file name.
 */
package com.zalbevia.teacher.manager;

import com.zalbevia.teacher.response.AliyunOssResponse;

class UploadSuccessRunnable implements Runnable {

    final UploadProgressListener task;

    UploadSuccessRunnable(UploadProgressListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.manager.uploadTask = null;
        AliyunOssResponse response = new AliyunOssResponse();
        response.fileName = task.fileName;
        task.listener.onSuccess(response);
    }
}
