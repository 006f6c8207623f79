/*
 * Holds the bus details nested in an order entry: start and end station names, booking name and
 * tag names. There are no setters or constructor, so each field stays null unless it is filled
 * during deserialization.
 */
package com.talrolor.order.bean;

public class BusOrderBean {
    private String start_station_name;
    private String end_station_name;
    private String bus_booking_name;
    String [] tag_names;

    public String getStart_station_name() {
        return start_station_name;
    }

    public String getEnd_station_name() {
        return end_station_name;
    }

    public String getBus_booking_name() {
        return bus_booking_name;
    }

    public String[] getTag_names() {
        return tag_names;
    }
}
