package com.zalbevia.network;

import java.io.File;

/**
 * Result of a file download: the local file, or the failure; progress from 0 to 1.
 */
public interface DownloadCallback {
    void onSuccess(File file);

    void onFailure(BaseException exception, Throwable throwable);

    void onProgress(float progress);
}
