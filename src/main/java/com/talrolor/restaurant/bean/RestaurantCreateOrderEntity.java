/*
 * Read-only answer holding the new order's id and number; it has no setters, so it is filled only
 * reflectively.
 */
package com.talrolor.restaurant.bean;

/**
 * Answer of create_order: the new order's id and number.
 */
public class RestaurantCreateOrderEntity {

    private int order_id;
    private String order_no;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }
}
