package com.zalbevia.network;

/**
 * Result of an API request, delivered on the thread that made it (the main thread for the async
 * client).
 */
public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(BaseException exception, Throwable throwable);
}
