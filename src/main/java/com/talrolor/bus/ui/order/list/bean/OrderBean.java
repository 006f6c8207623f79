/*
 * Holds one order row for the order list: route and bus, departure time, passengers, prices,
 * status codes and tag names. Every field has only a getter except status, which setStatus can
 * overwrite. getRefund_price is the one getter that changes its value on the way out, and toString
 * prints all fields, including the full tag array.
 */
package com.talrolor.bus.ui.order.list.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Serializable, and every field is a String, a primitive or a String array, so Java serialization
 * can write the whole object.
 */
public class OrderBean implements Serializable {

    private String id;
    private int status;
    private String bus_id;
    private String bus_num;
    private String start_station_name;
    private String end_station_name;
    /**
     * Held as a number, while refund_price is held as text and only gets its currency sign when
     * read.
     */
    private double total_price;
    private String start_datetime;
    private String passenger_names;
    private int user_type;
    private int refund_type;
    private String order_created_time;
    private int wait_payment_time;
    private String order_status_name;
    /**
     * Raw text as stored; getRefund_price adds the sign, but toString prints this raw value.
     */
    private String refund_price;
    private String bus_booking_name;
    /**
     * May be null; toString prints it through Arrays.toString, which gives "null" for a null array
     * instead of throwing.
     */
    private String[] tag_names;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTotal_price() {
        return total_price;
    }

    public int getRefund_type() {
        return refund_type;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getBus_id() {
        return bus_id;
    }

    public String getBus_num() {
        return bus_num;
    }

    public String getEnd_station_name() {
        return end_station_name;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public String getPassenger_names() {
        return passenger_names;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public String getStart_station_name() {
        return start_station_name;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public String[] getTag_names() {
        return tag_names;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }
    /**
     * Adds a leading ¥ only when the text is non-empty and has no ¥ anywhere in it: "12.5" becomes
     * "¥12.5", while "¥12.5" and "12¥" come back unchanged. A null or empty value is returned as
     * it is.
     */
    public String getRefund_price() {
        if (!TextUtils.isEmpty(refund_price)){
            if (refund_price.contains("¥")) {
                return refund_price;
            } else {
                return "¥" + refund_price;
            }
        } else {
            return refund_price;
        }
    }
    @Override
    public String toString() {
        return "OrderBean{" +
                "id='" + id + '\'' +
                ", status=" + status +
                ", bus_id='" + bus_id + '\'' +
                ", bus_num='" + bus_num + '\'' +
                ", start_station_name='" + start_station_name + '\'' +
                ", end_station_name='" + end_station_name + '\'' +
                ", total_price=" + total_price +
                ", start_datetime='" + start_datetime + '\'' +
                ", passenger_names='" + passenger_names + '\'' +
                ", user_type=" + user_type +
                ", refund_type=" + refund_type +
                ", order_created_time='" + order_created_time + '\'' +
                ", wait_payment_time=" + wait_payment_time +
                ", order_status_name='" + order_status_name + '\'' +
                ", tag_names=" + Arrays.toString(tag_names) +
                ", refund_price='" + refund_price + '\'' +
                ", bus_booking_name='" + bus_booking_name + '\'' +
                '}';
    }
    public String getBus_booking_name() {
        return bus_booking_name;
    }
}
