/*
 * Holds one activity order for list rows: ids, name, image, booking time, head count, amount,
 * status code and name, and a time string. Unlike the detail entity, amount here is a double.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;

/**
 * One activity order in an order list, with what its state allows.
 */
public class ActivitiesOrdersEntity implements Serializable {
    /**
     * Order id; activity_id names the activity and may differ.
     */
    private int id;
    private int activity_id;
    private String name;
    private String big_img;
    private String booking_datetime;
    private int total_people;
    /**
     * A double, so it can be summed directly, but binary floating point cannot hold every cent
     * exactly: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double amount;
    /**
     * A numeric code kept beside its display name; nothing here keeps the two consistent.
     */
    private int status;
    private String status_name;
    /**
     * Plain text whose format this class does not fix.
     */
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getBooking_datetime() {
        return booking_datetime;
    }

    public void setBooking_datetime(String booking_datetime) {
        this.booking_datetime = booking_datetime;
    }

    public int getTotal_people() {
        return total_people;
    }

    public void setTotal_people(int total_people) {
        this.total_people = total_people;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
