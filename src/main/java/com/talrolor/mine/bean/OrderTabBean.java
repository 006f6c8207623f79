/*
 * Read-only description of one order type, filled only through deserialization. Its boolean getter
 * is named getShowQuestion rather than isShowQuestion, so code that looks for the is-form will not
 * find it.
 */
package com.talrolor.mine.bean;

import java.io.Serializable;

/**
 * One order type of my orders: its name, icon and an optional notice.
 */
public class OrderTabBean implements Serializable {
    private int type;
    private String name;
    private String image;
    private String order_notice;
    private boolean showQuestion;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getOrder_notice() {
        return order_notice;
    }

    public boolean getShowQuestion() {
        return showQuestion;
    }
}
