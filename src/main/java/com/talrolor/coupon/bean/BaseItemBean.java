/*
 * Serializable holder of a title and value pair, read only through its getters.
 */
package com.talrolor.coupon.bean;

import java.io.Serializable;

public class BaseItemBean implements Serializable {

    String title;

    String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
