/*
 * Holds one order of the activity order list. Most fields are read-only. status, status_name and
 * time also have setters, so a caller can change those three after the object is filled without
 * touching the rest.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * One order in the activity order list.
 */
public class ActivitiesOrdersEntity implements Serializable {
    private int id;
    private int activity_id;
    private String name;
    private String big_img;
    private String amount;
    private String booking_datetime;
    private int total_people;
    private String order_created_time;
    /**
     * A plain int with no unit given in this class; it reads 0 if never written.
     */
    private int wait_payment_time;
    private int status;
    private String status_name;
    private String time;

    public int getId() {
        return id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public String getName() {
        return name;
    }

    public String getBig_img() {
        return big_img;
    }

    public String getAmount() {
        return amount;
    }

    public String getBooking_datetime() {
        return booking_datetime;
    }

    public int getTotal_people() {
        return total_people;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Writes only status. status_name has its own setter, so the two can disagree unless both are
     * updated together.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
