/*
 * Tracks one file of a downloadAllMedia batch. Progress goes to that file's slot in the manager,
 * and success or failure each release exactly one permit so DownloadWaiter can count the file as
 * done.
 */
package com.zalbevia.teacher.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.DownloadCallback;

import java.io.File;
import java.util.concurrent.Semaphore;

class MediaDownloadCallback implements DownloadCallback {
    final int index;
    final Semaphore semaphore;
    final HomeworkManager manager;
    final HomeworkManager.ProgressListener listener;

    MediaDownloadCallback(HomeworkManager manager, Semaphore semaphore, int index, HomeworkManager.ProgressListener listener) {
        this.manager = manager;
        this.semaphore = semaphore;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onSuccess(File file) {
        semaphore.release();
    }

    @Override
    public void onFailure(BaseException exception, Throwable e) {
        // hasError is set before the permit is released, so DownloadCompletion, which runs only
        // after every permit is taken, sees it.
        manager.hasError = true;
        manager.errors.add(exception);
        semaphore.release();
    }

    @Override
    public void onProgress(float downloadProgress) {
        manager.updateProgress(index, downloadProgress, listener);
    }
}
