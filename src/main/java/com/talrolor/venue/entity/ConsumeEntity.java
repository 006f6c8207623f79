package com.talrolor.venue.entity;

import java.io.Serializable;

/**
 * The order made for an amount paid at a venue and how to pay it (payType 0 in the app, else the payH5 page).
 */
public class ConsumeEntity implements Serializable {
    private String order_id;
    private int payType;
    private String payH5;

    public String getOrder_id() {
        return order_id;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayH5() {
        return payH5;
    }
}
