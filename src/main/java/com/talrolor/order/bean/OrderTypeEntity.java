/*
 * Read-only holder of a status tab. Both id and code identify the status; there are no setters, so
 * the fields are filled only through reflection.
 */
package com.talrolor.order.bean;

/**
 * One order status tab: id or code is the status the list is asked for, name its label.
 */
public class OrderTypeEntity {

    private int id;
    private String code;
    private String name;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
