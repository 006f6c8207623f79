/*
 * Holds the server's answer to creating a pay-at-venue order: the order id, the amount as text,
 * and payType, which picks the payment path. payH5 carries the page used when that path is not the
 * in-app one.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;

/**
 * A pay-at-venue order created: its id and how it is paid (0 = in the app, else the H5 page).
 */
public class ConsumeEntity implements Serializable {
    private String order_id;
    private int payType;
    private String payH5;
    private String amount;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayH5() {
        return payH5;
    }

    public void setPayH5(String payH5) {
        this.payH5 = payH5;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
