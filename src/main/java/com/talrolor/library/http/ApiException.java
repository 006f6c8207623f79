/*
 * Runtime exception for a business error from the server, holding the error code and, optionally,
 * the data the server sent back.
 */
package com.talrolor.library.http;


/**
 * 服务器返回的业务错误（状态码不是成功）
 */
public class ApiException extends RuntimeException {
    private int errorCode;
    /**
     * Null when the two-argument constructor is used.
     */
    private Object data;

    public ApiException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    /**
     * Sets the code and message through the other constructor first, then attaches the data.
     */
    public ApiException(int errorCode, String msg, Object data) {
        this(errorCode, msg);
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }
}
