/*
 * Pairs a numeric tab code with its display name, read through getCode and getValue.
 */
package com.talrolor.bus.ui.order.list.bean;

public class OrderTabBean {
    private int id;
    private String name;

    public int getCode() {
        return id;
    }

    public String getValue() {
        return name;
    }
}
