/*
 * Holds one hotel booking's hotel id, room id, time zone and check-in and check-out dates as plain
 * strings. Each value is set once in the constructor and only read through getters.
 */
package com.talrolor.library.web.bean;

import java.io.Serializable;

public class HotelBean implements Serializable{

    private String hotel_id;
    private String room_id ;
    private String timeZone;
    private String checkInDate;
    private String checkOutDate;


    /**
     * There are no null or format checks, so the date strings keep whatever format the caller
     * passed.
     */
    public HotelBean(String hotel_id, String room_id, String timeZone, String checkInDate, String checkOutDate) {
        this.hotel_id = hotel_id;
        this.room_id = room_id;
        this.timeZone = timeZone;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }
}
