/*
 * Holds the reply of order creation: the new order's int id, plus a pay mode and a page string
 * that are read as a pair to choose how payment continues.
 */
package com.talrolor.takeaway.bean;

/**
 * Answer to create_order: the new order and how to pay it (payType 0 in the app, else the H5 page).
 */
public class RestaurantCreatOrderBodyEntity {
    private int order_id;
    private int payType;
    private String payH5;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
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
}
