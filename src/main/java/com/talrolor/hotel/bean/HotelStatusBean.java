/*
 * Both field pairs exist because two order list versions send different keys. Whichever pair a
 * response does not fill stays at 0 or null.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;

/**
 * One order status tab: id and name in the older order list, code and value in the newer one.
 */
public class HotelStatusBean implements Serializable {

    private int id;
    private String name;
    private int code;
    private String value;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
