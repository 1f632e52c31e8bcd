package com.zalbevia.network;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Writes a download to its local file and reports progress and the result to the DownloadCallback.
 * A failed download leaves no file behind, so it is fetched again next time.
 */
class DownloadResponseHandler extends FileAsyncHttpResponseHandler {
    final DownloadCallback callback;

    DownloadResponseHandler(File file, DownloadCallback callback) {
        super(file);
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        callback.onSuccess(file);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        deleteTargetFile();
        callback.onFailure(ApiRequester.statusException(statusCode), throwable);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        if (totalSize > 0) {
            callback.onProgress((float) bytesWritten / totalSize);
        }
    }
}
