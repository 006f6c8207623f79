/*
 * Summary of one order. It holds ids, supplier details, the order number, prices as strings, the
 * creation time in two forms, the payment wait time, a numeric status with its display name, stay
 * details, and room and combo names. It also holds a payment link, a payment type and a time zone.
 * Only status and its display name have setters, so a caller can update an order's shown state
 * locally. The two are independent: setting one does not change the other.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {

    private String id;

    private String supplier_id;

    private String supplier_name;

    private String service_num;

    private String order_no;

    private String total_price;

    private String refund_price;

    private String order_created_time;

    private String order_created_at;

    private int wait_payment_time;

    private int status;

    private String order_status_name;

    private String check_in_days;

    private String people_count;

    private String arrive_date;

    private String room_name;

    private String combo_name;

    public String getId() {
        return id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getService_num() {
        return service_num;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getRefund_price() {
        return refund_price;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public String getOrder_created_at() {
        return order_created_at;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public int getStatus() {
        return status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public String getCheck_in_days() {
        return check_in_days;
    }

    public String getPeople_count() {
        return people_count;
    }

    public String getArrive_date() {
        return arrive_date;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getCombo_name() {
        return combo_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * These three fields have package access and are read through getters only.
     */
    String payH5;
    int payType;

    public String getPayH5() {
        return payH5;
    }

    public int getPayType() {
        return payType;
    }

    String timeZone;

    public String getTimeZone() {
        return timeZone;
    }
}
