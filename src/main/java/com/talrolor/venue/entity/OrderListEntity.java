/*
 * Read-only order record except for status and status_name, which have setters so they can be
 * changed in place. Ids are Strings here, unlike the int ids of the rev.bean OrderListEntity, so
 * the two classes are not interchangeable.
 */
package com.talrolor.venue.entity;

import java.io.Serializable;

/**
 * The order part of a venue order detail (status 1 waits for payment for wait_payment_time minutes).
 */
public class OrderListEntity implements Serializable {
    private String id;
    private String order_no;
    private String item_id;
    private String item_name;
    private String small_img;
    private String created_at;
    private String amount;
    private int status;
    private String status_name;
    /**
     * The minutes are held as text, so a countdown must parse this String before counting, e.g.
     * "15" into 15.
     */
    private String wait_payment_time;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getWait_payment_time() {
        return wait_payment_time;
    }
}
