/*
 * Collects a reservation while it is being made, pairing each chosen value with its display text:
 * date with dateString, and the int time with timeString. Code fills it in and reads it back step
 * by step through getters and setters. Each value and its text are set separately, so nothing
 * keeps them in sync.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * A reservation being made: restaurant, date, time and people.
 */
public class RestaurantsReserveVerifyBody implements Serializable {
    private int restaurant_id;
    private String date;
    private String dateString;
    private int time;
    private String timeString;
    /**
     * 0 until set; no lower bound is enforced here.
     */
    private int people_count;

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

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public int getPeople_count() {
        return people_count;
    }

    public void setPeople_count(int people_count) {
        this.people_count = people_count;
    }
}
