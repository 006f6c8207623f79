/*
 * Exception for network failures, tagged with one of the five integer type codes declared here,
 * which getType returns.
 */
package com.cylato.api;

public class NetError extends Exception {

    // 请求错误
    public static final int RequestError = 0;
    // 空数据错误
    public static final int NoDataError = 1;
    // 无网络错误
    public static final int NoConnectError = 2;
    // 其他错误
    public static final int OtherError = 3;
    // 解析错误
    public static final int ParseError = 4;

    private Throwable exception;
    private String message;
    private int type;
    /**
     * Keeps the cause in exception but sets no message, so getMessage returns null for errors
     * built this way.
     */
    public NetError(Throwable e,int type){
        exception = e;
        this.type = type;
    }

    public NetError(String message,int type){
        super(message);
        this.message = message;
        this.type = type;
    }
    @Override
    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
