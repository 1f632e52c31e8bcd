package com.zalbevia.network;

/**
 * Envelope fields every reply carries; a response class adds its own fields beside them.
 * code 0 means success, anything else is a server business error described by message.
 */
public class BaseResponse {
    public int code;
    public String message;
}
