/*
 * Read-only slot model. Its id has the same meaning as RestaurantsReserveVerifyBody.time, and
 * start_at and end_at are plain strings with no format checked here.
 */
package com.talrolor.restaurant.bean;

import java.util.List;

/**
 * One bookable time slot of a restaurant for a day: its range and the booking times inside it.
 */
public class RestaurantsReserveDateEntity {

    private int id;//时间段ID
    private String start_at;
    private String end_at;
    private List<String> times;//可预订时间点

    public int getId() {
        return id;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public List<String> getTimes() {
        return times;
    }
}
