/*
 * Exception carrying a message, an int code, and optional data that is attached after
 * construction.
 */
package com.talrolor.library.ticket.net;

/**
 * 票务网络请求错误，code 与 TicketSubscriber 中的约定一致（2 网络，3 未知，4 解析，其余为服务器 code）
 */
public class NetException extends Exception {
    private String message;
    private int code;
    private Object data;

    public NetException(String message, int code) {
        super(message);
        this.message = message;
        this.code = code;
    }

    @Override
    public String getMessage() {
        // Never returns null: a null message reads as an empty string, though the superclass still
        // received null.
        return message == null ? "" : message;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    /**
     * The constructor does not set data, so it stays null unless this is called.
     */
    public void setData(Object data) {
        this.data = data;
    }
}
