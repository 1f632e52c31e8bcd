/*
 * Reads the reply envelope first and the typed body only after it, so an error reply never has to
 * fit cls. Each successful HTTP reply ends in one callback call, and client failures and progress
 * go to the same callback.
 */
package com.zalbevia.network;

import com.google.gson.JsonParseException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zalbevia.util.JsonUtil;

import cz.msebera.android.httpclient.Header;

/**
 * Turns a JSON reply into T (code 0) or a BaseException (any other code, an HTTP error status or a
 * failed connection), as described in ApiRequester.
 */
class ApiResponseHandler<T> extends TextHttpResponseHandler {
    final Class<T> cls;
    final ResponseCallback<T> callback;

    ApiResponseHandler(Class<T> cls, ResponseCallback<T> callback) {
        this.cls = cls;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        BaseResponse base = null;
        T response = null;
        JsonParseException error = null;
        try {
            base = JsonUtil.fromJson(responseString, BaseResponse.class);
            // A nonzero code skips the typed parse, so the envelope alone decides the outcome.
            if (base != null && base.code == 0) {
                response = JsonUtil.fromJson(responseString, cls);
            }
        } catch (JsonParseException e) {
            error = e;
        }

        // A null envelope and a parse error both become NETWORK_ERROR. error is null when only
        // base is null.
        if (base == null || error != null) {
            callback.onFailure(new BaseException(NetworkErrorCode.NETWORK_ERROR), error);
        } else if (base.code != 0) {
            callback.onFailure(new BaseException(base.code, base.message), null);
        } else {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Status 0 gives NETWORK_ERROR, while status 500 gives 1000 + 500 = 1500.
        callback.onFailure(ApiRequester.statusException(statusCode), throwable);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // The totalSize check avoids dividing by zero: 512 of 2048 bytes reports 0.25.
        if (callback instanceof ProgressResponseCallback && totalSize > 0) {
            ((ProgressResponseCallback<T>) callback).onProgress((float) bytesWritten / totalSize);
        }
    }
}
