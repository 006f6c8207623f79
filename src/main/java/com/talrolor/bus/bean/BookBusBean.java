/*
 * Holds the booking request that BusApi.put_orders sends as its body: the chosen bus and
 * departure, stations, passenger counts, contact, hotel pickup and the amount to pay. Both
 * constructors copy bus_id and bus_time_id from a BusInfoBean and take every other value as given.
 * There are no setters, so the object is filled once and then only read. channel_type is fixed to
 * "android" for every instance.
 */
package com.talrolor.bus.bean;

import java.io.Serializable;

public class BookBusBean implements Serializable {
    private String bus_id;
    private String channel_type = "android";
    private String bus_time_id;
    private String star_station_id;
    private String end_station_id;
    /**
     * Passenger counts are kept as strings, so the caller formats them before construction.
     */
    private String adult_num;
    private String child_num;
    private String contact_name;
    private String phone;
    private String hotel_id;
    private String hotel_name;
    private String hotel_start_at;
    private String start_through_station_name;
    /**
     * start_through_station_id and pet_num are the only two fields without a getter.
     */
    private String start_through_station_id;
    /**
     * pay_amount is the only numeric field.
     */
    private double pay_amount;
    private String pet_num;


    /**
     * Booking without pets: pet_num is left null. car must not be null, because its getters are
     * called at once.
     */
    public BookBusBean(BusInfoBean car, String star_station_id, String end_station_id, String adult_num, String child_num, String contact_name, String phone, String hotel_id, String hotel_name, String hotel_start_at, String start_through_station_name,String start_through_station_id,double pay_amount) {
        this.bus_id = car.getBus_id();
        this.bus_time_id = car.getBus_time_id();
        this.star_station_id = star_station_id;
        this.end_station_id = end_station_id;
        this.adult_num = adult_num;
        this.child_num = child_num;
        this.contact_name = contact_name;
        this.phone = phone;
        this.hotel_id = hotel_id;
        this.hotel_name = hotel_name;
        this.hotel_start_at = hotel_start_at;
        this.start_through_station_name = start_through_station_name;
        this.start_through_station_id = start_through_station_id;
        this.pay_amount = pay_amount;
    }

    /**
     * Same as the first constructor plus pet_num, which sits between child_num and contact_name.
     * All these parameters are String, so a value passed in the wrong slot still compiles; keep
     * the order in mind when calling.
     */
    public BookBusBean(BusInfoBean car, String star_station_id, String end_station_id, String adult_num, String child_num, String pet_num, String contact_name, String phone, String hotel_id, String hotel_name, String hotel_start_at, String start_through_station_name,String start_through_station_id,double pay_amount) {
        this.bus_id = car.getBus_id();
        this.bus_time_id = car.getBus_time_id();
        this.star_station_id = star_station_id;
        this.end_station_id = end_station_id;
        this.adult_num = adult_num;
        this.child_num = child_num;
        this.pet_num = pet_num;
        this.contact_name = contact_name;
        this.phone = phone;
        this.hotel_id = hotel_id;
        this.hotel_name = hotel_name;
        this.hotel_start_at = hotel_start_at;
        this.start_through_station_name = start_through_station_name;
        this.start_through_station_id = start_through_station_id;
        this.pay_amount = pay_amount;
    }

    public String getBus_id() {
        return bus_id;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public String getBus_time_id() {
        return bus_time_id;
    }

    public String getStar_station_id() {
        return star_station_id;
    }

    public String getEnd_station_id() {
        return end_station_id;
    }

    public String getAdult_num() {
        return adult_num;
    }

    public String getChild_num() {
        return child_num;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public String getHotel_start_at() {
        return hotel_start_at;
    }

    public String getStart_through_station_name() {
        return start_through_station_name;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    /**
     * Lists thirteen fields and leaves out pay_amount, pet_num and start_through_station_id, so
     * logged output won't show those.
     */
    @Override
    public String toString() {
        return "BookBusBean{" +
                "bus_id='" + bus_id + '\'' +
                ", channel_type='" + channel_type + '\'' +
                ", bus_time_id='" + bus_time_id + '\'' +
                ", star_station_id='" + star_station_id + '\'' +
                ", end_station_id='" + end_station_id + '\'' +
                ", adult_num='" + adult_num + '\'' +
                ", child_num='" + child_num + '\'' +
                ", contact_name='" + contact_name + '\'' +
                ", phone='" + phone + '\'' +
                ", hotel_id='" + hotel_id + '\'' +
                ", hotel_name='" + hotel_name + '\'' +
                ", hotel_start_at='" + hotel_start_at + '\'' +
                ", start_through_station_name='" + start_through_station_name + '\'' +
                '}';
    }
}
