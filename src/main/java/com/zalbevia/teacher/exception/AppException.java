/*
 * Unchecked exception with an optional message, so callers need not declare it.
 */
package com.zalbevia.teacher.exception;

public class AppException extends RuntimeException {

    public AppException() {

    }

    public AppException(String msg) {
        super(msg);
    }
}
