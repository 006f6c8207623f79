/*
 * Event-bus message with a code and one optional payload. Each constructor fills in the code and
 * one payload, and the other fields keep their defaults (null, 0 or false). status can only be set
 * with setStatus.
 */
package com.talrolor.library.eventbus;

/**
 * 事件总线消息：code 见 EventCode，可附带文字、状态、开关或一个对象
 */
public class MessageEvent<T> {
    private int code;
    private String msg;
    private int status;
    private boolean show;
    private T object;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Overload choice: new MessageEvent<Boolean>(c, true) picks this constructor, because it needs
     * no boxing, so show is set and object stays null.
     */
    public MessageEvent(int code, boolean show) {
        this.code = code;
        this.show = show;
    }

    /**
     * Stores the object itself; the payload is read back through getObject.
     */
    public MessageEvent(int code, T object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
