/*
 * Generic response wrapper holding an int status, a message and a payload of type T. getData
 * returns the entity for T, or null when the answer had no payload. None of the setters check
 * their input.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * Envelope of every answer: status 200 is success, msg the server's message, data the payload.
 */
public class Result<T> implements Serializable {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
