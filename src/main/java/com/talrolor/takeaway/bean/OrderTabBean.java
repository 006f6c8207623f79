/*
 * One entry of get_tab's order-status list: a numeric code with its display value.
 */
package com.talrolor.takeaway.bean;

import java.io.Serializable;

public class OrderTabBean implements Serializable {

    private int  code;
    private String   value;

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

}
