/*
 * Carries a numeric error code with the message and an optional cause, so callers can branch on
 * the code; the parser uses 11000 for answers it cannot read.
 */
package com.talrolor.idl.exception;

/**
 * A failed face operation: the service's error code (e.g. 222351) and its message.
 */
public class FaceException extends Exception {
    private final int errorCode;

    public FaceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public FaceException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
