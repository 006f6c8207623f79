/*
 * Mutable pair of a code and its value. code is public as well as having accessors, while value is
 * protected and reached through its getter and setter.
 */
package com.talrolor.ticket.bean;

import java.io.Serializable;

/**
 * A code and its display value (order classes, identities, refund reasons, list conditions).
 */
public class BaseValueBean implements Serializable {

    public String code;
    protected String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
