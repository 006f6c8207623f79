/*
 * Generic wrapper parsed from every server answer. Callers judge the outcome from code and msg,
 * then read data as the endpoint's payload type.
 */
package com.brarolia.library.http.model;

/**
 * Envelope of every answer of the key server: code 200 is success.
 */
public class Resp<T> {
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
