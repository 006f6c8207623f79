/*
 * Has the same shape as Result, but uses code instead of status and has getters only, so these
 * methods can read it but cannot build it.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * Envelope variant that reports success as code 200 instead of status.
 */
public class ResultVariant<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
