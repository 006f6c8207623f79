/*
 * Error payload of a ticket API response: a numeric code and a message, with package-visible
 * fields read through getters.
 */
package com.talrolor.library.ticket.net;

import java.io.Serializable;

/**
 * 票务接口返回的错误信息
 */
public class ErrorResult implements Serializable {
    int code;
    String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Readable form for logs, for example ErrorResult{code=401, message=null} when the message
        // is absent.
        return "ErrorResult{code=" + code + ", message=" + message + '}';
    }
}
