package com.zalbevia.network;

/**
 * A failed request. code is a NetworkErrorCode below NETWORK_STATUS_ERROR, NETWORK_STATUS_ERROR plus
 * the HTTP status, or the server's business code.
 */
public class BaseException {
    public int code;
    public String message;

    public BaseException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public BaseException(NetworkErrorCode errorCode) {
        this(errorCode.code, errorCode.message);
    }
}
