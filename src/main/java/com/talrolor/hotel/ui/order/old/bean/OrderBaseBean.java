/*
 * Holds the order fields of an old order's detail, all read-only except status.
 */
package com.talrolor.hotel.ui.order.old.bean;

import java.io.Serializable;

/**
 * The order part of an old order's detail. status: 1 awaiting payment, 3 paid, 4/5 stayed, 6/8/9 closed ...
 */
public class OrderBaseBean implements Serializable {

    private int id;
    private int status;
    /**
     * The text form of status as delivered; setStatus does not change it, so the two can differ
     * after a local status change.
     */
    private String status_zh;
    /**
     * Money, dates, days and counts are all kept as text, so callers must parse them before any
     * arithmetic.
     */
    private String amount;
    private String room_name;
    private String combo_name;
    private String arrival_dep_date;
    private String booking_days;
    private String booking_num;
    private String order_created_time;
    private String wait_payment_time;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter, so every other field keeps the value it was filled with.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public String getAmount() {
        return amount;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getCombo_name() {
        return combo_name;
    }

    public String getArrival_dep_date() {
        return arrival_dep_date;
    }

    public String getBooking_days() {
        return booking_days;
    }

    public String getBooking_num() {
        return booking_num;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public String getWait_payment_time() {
        return wait_payment_time;
    }
}
