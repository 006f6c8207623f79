/*
 * Carries the bus and departure fields shared by BusInfoBean and OrderDetailsBean.Bus. The fields
 * are package-private, so these same-package subclasses read them directly. With only the default
 * constructor and no setters, values arrive only through reflective deserialization or
 * same-package code. Every getter returns its field as is.
 */
package com.talrolor.bus.bean;

import java.io.Serializable;

public class BusBaseBean implements Serializable {
    String bus_id;
    String bus_num;
    String bus_time_id;
    String start_date;
    String start_at;
    String start_station_name;
    String end_at;
    String end_station_name;

    String duration;
    String instruction_url;

    public String getStart_date() {
        return start_date;
    }

    public String getBus_id() {
        return bus_id;
    }

    public String getBus_time_id() {
        return bus_time_id;
    }

    public String getBus_num() {
        return bus_num;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getStart_station_name() {
        return start_station_name;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getEnd_station_name() {
        return end_station_name;
    }

    public String getDuration() {
        return duration;
    }

    public String getInstruction_url() {
        return instruction_url;
    }
}
