package com.zalbevia.network;

/**
 * Client-side error codes. Codes below NETWORK_STATUS_ERROR are network errors; an HTTP error status
 * is reported as NETWORK_STATUS_ERROR.code + status; codes from NETWORK_STATUS_ERROR.code + 1000 up
 * are the server's business codes.
 */
public enum NetworkErrorCode {
    NETWORK_NO_CONNECTION(1, "网络未连接，请检查网络设置"),
    NETWORK_ERROR(2, "当前网络不给力，请稍后再试"),
    NETWORK_STATUS_ERROR(1000, "服务器出了点问题，请稍后再试");

    public final int code;
    public final String message;

    NetworkErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
