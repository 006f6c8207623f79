/*
 * Mutable value object that carries one reservation. Its setters are filled on the booking screen
 * and its getters are read later, and being Serializable lets it travel whole between screens. It
 * mixes request fields with dateString and timeString, which hold display text only.
 */
package com.talrolor.restaurant.bean;

import java.io.Serializable;

/**
 * Reservation chosen on the booking screen, handed to the verify screen and posted to verify_order.
 */
public class RestaurantsReserveVerifyBody implements Serializable {

    private int venue_id;
    private int restaurant_id;
    private String date;//yyyy-MM-dd
    /**
     * Carries the slot id from RestaurantsReserveDateEntity.id. booking_time is a separate string
     * set on its own.
     */
    private int time;//时间段ID
    private String booking_time;
    /**
     * Stays 0 until setPeople_count is called, and no range is checked here.
     */
    private int people_count;
    private String dateString;//界面显示的日期
    private String timeString;//界面显示的时间段

    public int getVenue_id() {
        return venue_id;
    }

    public void setVenue_id(int venue_id) {
        this.venue_id = venue_id;
    }

    public int getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(int restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getBooking_time() {
        return booking_time;
    }

    public void setBooking_time(String booking_time) {
        this.booking_time = booking_time;
    }

    public int getPeople_count() {
        return people_count;
    }

    public void setPeople_count(int people_count) {
        this.people_count = people_count;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    /**
     * timeString has this setter but no getter, so its value is never read back through this
     * class.
     */
    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }
}
