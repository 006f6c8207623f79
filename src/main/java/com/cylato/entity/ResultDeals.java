/*
 * Generic reply holder with a status code, a message and two payloads whose types the caller
 * picks: deals of type T and items of type R.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * Serialization only succeeds when the values held in deals and items are serializable too.
 */
public class ResultDeals<T, R> implements Serializable{
    int code;
    String msg;
    T deals;
    R items;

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

    public T getDeals() {
        return deals;
    }

    public void setDeals(T deals) {
        this.deals = deals;
    }

    public R getItems() {
        return items;
    }

    public void setItems(R items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so null payloads print as null and non-null
        // ones use their own toString.
        return "ResultDeals{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", deals=" + deals +
                ", items=" + items +
                '}';
    }
}
