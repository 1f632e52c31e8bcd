package com.zalbevia.network;

/**
 * A ResponseCallback that is also told the transfer progress, from 0 to 1.
 */
public interface ProgressResponseCallback<T> extends ResponseCallback<T> {
    void onProgress(float progress);
}
