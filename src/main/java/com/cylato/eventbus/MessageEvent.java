/*
 * Immutable EventBus message holding a code and an optional status, both fixed in the constructor.
 */
package com.cylato.eventbus;

/**
 * Event posted on EventBus: a code from EventCode and a status (-1 when none is given).
 */
public class MessageEvent<T> {
    private int code;
    private int status;

    /**
     * Delegates to the two-argument form, so a receiver reading getStatus() must treat -1 as no
     * status given.
     */
    public MessageEvent(int code) {
        this(code, -1);
    }

    public MessageEvent(int code, int status) {
        this.code = code;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }
}
