/*
 * Carries one order's fields as received, with numeric ids and an amount kept as text. Every field
 * has a getter, but only status and status_name also have setters. Those two can be changed in
 * place on an existing object while the rest stay as received.
 */
package com.talrolor.venue.activity.order.rev.bean;

import java.io.Serializable;

/**
 * The order of an order detail: status (see the detail screen), refund rule (is_allow_refund 2: none) and cards it gives.
 */
public class OrderListEntity implements Serializable {
    private int id;
    private String order_no;
    private int item_id;
    private String item_name;
    private String small_img;
    private String created_at;
    private String amount;
    /**
     * status and status_name are separate fields, so changing one with its setter leaves the other
     * unchanged; update both together.
     */
    private int status;
    private String status_name;
    /**
     * Held as a String, unlike the int fields around it, so any arithmetic on it needs parsing
     * first.
     */
    private String wait_payment_time;
    private int is_allow_refund;
    private int available_times_card;
    private int support_key;

    public int getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getItem_id() {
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

    public int getIs_allow_refund() {
        return is_allow_refund;
    }

    public int getAvailable_times_card() {
        return available_times_card;
    }

    public int getSupport_key() {
        return support_key;
    }
}
