/*
 * Reports a lone downloadMedia transfer straight to the listener. Progress is passed through
 * unchanged, with no averaging over slots, and either outcome clears the manager's loading flag so
 * another download can start.
 */
package com.zalbevia.teacher.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.DownloadCallback;

import java.io.File;

class SingleDownloadCallback implements DownloadCallback {
    final HomeworkManager manager;
    final HomeworkManager.ProgressListener listener;

    SingleDownloadCallback(HomeworkManager manager, HomeworkManager.ProgressListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(File file) {
        // loading is reset before onComplete, so a listener that starts a new download is not
        // turned away by the loading check.
        manager.loading = false;
        if (listener != null) {
            listener.onComplete(true, manager.errors);
        }
    }

    @Override
    public void onFailure(BaseException exception, Throwable e) {
        manager.loading = false;
        if (listener != null) {
            manager.errors.add(exception);
            listener.onComplete(false, manager.errors);
        }

    }

    @Override
    public void onProgress(float downloadProgress) {
        if (listener != null) {
            listener.onProgress(downloadProgress);
        }
    }
}
