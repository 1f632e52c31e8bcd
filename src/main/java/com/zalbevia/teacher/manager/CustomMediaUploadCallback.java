/*
 * Reports the progress and result of a single custom-homework media upload started by
 * HomeworkManager.uploadCustomMedia. It writes the stored file name back onto the homework. No
 * semaphore is involved, so the listener's onComplete is the only end signal.
 */
package com.zalbevia.teacher.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ProgressResponseCallback;
import com.zalbevia.teacher.response.AliyunOssResponse;
import com.zalbevia.teacher.response.vo.CustomHomework;

class CustomMediaUploadCallback implements ProgressResponseCallback<AliyunOssResponse> {
    final HomeworkManager manager;
    final int index;
    final HomeworkManager.ProgressListener listener;
    final CustomHomework homework;

    CustomMediaUploadCallback(HomeworkManager manager, int index, HomeworkManager.ProgressListener listener, CustomHomework homework) {
        this.manager = manager;
        this.index = index;
        this.listener = listener;
        this.homework = homework;
    }

    @Override
    public void onProgress(float uploadProgress) {
        // Scaled by 0.95, so a full upload reports 0.95 until onComplete. The manager holds just
        // this one slot, so a raw 0.5 is shown as 0.475.
        manager.updateProgress(index, 0.95F * uploadProgress, listener);
    }

    @Override
    public void onSuccess(AliyunOssResponse response) {
        // The name returned by the upload replaces homework.mediaName before the listener hears of
        // success.
        homework.mediaName = response.fileName;
        if (listener != null) {
            listener.onComplete(true, null);
        }
    }

    @Override
    public void onFailure(BaseException exception, Throwable e) {
        manager.hasError = true;
        if (exception != null) {
            manager.errors.add(exception);
        }
        if (listener != null) {
            listener.onComplete(false, manager.errors);
        }
    }
}
