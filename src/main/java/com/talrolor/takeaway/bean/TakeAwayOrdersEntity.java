/*
 * Data holder for one takeaway order. It carries the order identity, a state code and its label,
 * the restaurant name and background image, the total price and creation time, a countdown string
 * with payment timing values, and a list item type. Every field is reached only through getters
 * and setters. getTime is the only getter that substitutes a value, giving an empty string in
 * place of null.
 */
package com.talrolor.takeaway.bean;

public class TakeAwayOrdersEntity {

    private int id;
    private int restaurant_id;
    private String order_no;
    /**
     * The numeric state code and its display text in order_state_name are stored separately, so
     * setting one never updates the other.
     */
    private int order_state;
    private String order_state_name;
    private String restaurant_name;
    private String bg_image;
    /**
     * Price is kept as text, so any arithmetic needs parsing first.
     */
    private String total_price;
    private String time;
    private boolean timeFlag;
    private String order_created_time;

    /**
     * Returns an empty string instead of null, so callers can display or concatenate the value
     * without a null check.
     */
    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }

    private int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Countdown is stored as a String with no default, so getCountDownTime can return null.
     */
    private String countDownTime;

    public String getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(String countDownTime) {
        this.countDownTime = countDownTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(int restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getOrder_state_name() {
        return order_state_name;
    }

    public void setOrder_state_name(String order_state_name) {
        this.order_state_name = order_state_name;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public void setOrder_created_time(String order_created_time) {
        this.order_created_time = order_created_time;
    }


    /**
     * Stored as an int, while payment_time below is a long wide enough for millisecond epoch
     * values.
     */
    private int wait_payment_time;

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public void setWait_payment_time(int wait_payment_time) {
        this.wait_payment_time = wait_payment_time;
    }

    private long payment_time;

    public long getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(long payment_time) {
        this.payment_time = payment_time;
    }

}
