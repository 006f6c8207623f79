/*
 * Holds one order as flat fields: ids, item name and thumbnail, amount, creation time, order
 * number, payment wait time and status. OrderDetailEntity and PlayFreelyRefundEntity both embed
 * it, so a field added here reaches the list, detail and refund screens alike.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;

/**
 * A play-freely order as lists and details show it.
 */
public class OrderListEntity implements Serializable {
    private int id;
    private int item_id;
    private String item_name;
    private String small_img;
    /**
     * The amount and the times are strings exactly as received, so no rounding or date parsing
     * happens here; a caller that computes with them must parse them first.
     */
    private String amount;
    private String created_at;
    private String order_no;
    private String wait_payment_time;
    /**
     * status is the numeric state and status_name its display text. Both arrive together, and
     * nothing here keeps them in step.
     */
    private int status;
    private String status_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getSmall_img() {
        return small_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getWait_payment_time() {
        return wait_payment_time;
    }

    public void setWait_payment_time(String wait_payment_time) {
        this.wait_payment_time = wait_payment_time;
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

}
