/*
 * Holds one restaurant's list data as plain fields with getters and setters. Almost every value,
 * prices and sales included, is text, so any sorting or numeric comparison has to parse it first.
 * It implements Serializable and its members are strings, one string array, an int and a boolean,
 * so instances can go through Java serialization.
 */
package com.talrolor.takeaway.bean;

import java.io.Serializable;

/**
 * A restaurant of the takeaway list.
 */
public class RestaurantBean implements Serializable {
    private int id;
    private String title;
    private String evaluate;
    private String list_img_url;
    private String delivery_time_zh;
    /**
     * Distribution price and minimum order price are strings like month_sale, so comparing them
     * needs parsing: "15" sorts before "5" as text.
     */
    private String distribution_price;
    private String month_sale;
    private String order_min_price;
    /**
     * getType and setType hand over the array itself rather than a copy, so editing the returned
     * array changes this bean.
     */
    private String[] type;
    private String booking_status_zh;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getList_img_url() {
        return list_img_url;
    }

    public void setList_img_url(String list_img_url) {
        this.list_img_url = list_img_url;
    }

    public String getDelivery_time_zh() {
        return delivery_time_zh;
    }

    public void setDelivery_time_zh(String delivery_time_zh) {
        this.delivery_time_zh = delivery_time_zh;
    }

    public String getDistribution_price() {
        return distribution_price;
    }

    public void setDistribution_price(String distribution_price) {
        this.distribution_price = distribution_price;
    }

    public String getMonth_sale() {
        return month_sale;
    }

    public void setMonth_sale(String month_sale) {
        this.month_sale = month_sale;
    }

    public String getOrder_min_price() {
        return order_min_price;
    }

    public void setOrder_min_price(String order_min_price) {
        this.order_min_price = order_min_price;
    }

    public String[] getType() {
        return type;
    }

    public void setType(String[] type) {
        this.type = type;
    }

    public String getBooking_status_zh() {
        return booking_status_zh;
    }

    public void setBooking_status_zh(String booking_status_zh) {
        this.booking_status_zh = booking_status_zh;
    }

    /**
     * It is declared after the other members and has a getter only, so it keeps its default false
     * unless something sets the field directly.
     */
    private boolean booking_status;

    /** True when the restaurant takes no orders now. */
    public boolean getBooking_status() {
        return booking_status;
    }
}
