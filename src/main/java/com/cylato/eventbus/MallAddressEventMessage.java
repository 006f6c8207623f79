/*
 * Immutable EventBus message carrying a code and a string. Both are fixed in the constructor and
 * only read afterwards.
 */
package com.cylato.eventbus;

/**
 * Event carrying the address chosen on the address screen (code 4, msg the address as JSON).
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
