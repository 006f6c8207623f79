/*
 * Event-bus message holding a code and a text, both set once in the constructor; there are no
 * setters.
 */
package com.talrolor.library.eventbus;

/**
 * 事件总线消息：code 加一段文字（收货地址json、电话号码等）
 */
public class MallAddressEventMessage {
    private int code;
    private String msg;

    public MallAddressEventMessage(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
