/*
 * Gathers what is sent to price a cart: restaurant, out type, chosen date and time, a source tag,
 * the food lines and a user address. All are plain fields with getters and setters. The
 * two-argument constructor fills only restaurant_id and out_type and leaves the rest null until
 * set.
 */
package com.talrolor.takeaway.bean;

import com.talrolor.takeaway.bean.address.AddressItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * The cart sent for pricing before an order is placed (review_order).
 */
public class ReviewOrderBody implements Serializable {
    private String restaurant_id;
    /**
     * out_type is a String here, while ReviewOrderEntity returns an int out_type, so values
     * passing between them need a conversion.
     */
    private String out_type;
    private String select_date;
    private String select_time;
    private String project_source;
    private List<FoodBean> food_list;
    private AddressItemBean takeout_user_info;

    public String getRestaurant_id() {
        return restaurant_id;
    }

    /**
     * Converts with String.valueOf and delegates, so setRestaurant_id(42) and
     * setRestaurant_id("42") store the same value; the field is always read back as a String.
     */
    public void setRestaurant_id(int restaurant_id) {
        setRestaurant_id(String.valueOf(restaurant_id));
    }

    public void setRestaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String getOut_type() {
        return out_type;
    }

    public void setOut_type(String out_type) {
        this.out_type = out_type;
    }

    public String getSelect_date() {
        return select_date;
    }

    public void setSelect_date(String select_date) {
        this.select_date = select_date;
    }

    public String getSelect_time() {
        return select_time;
    }

    public void setSelect_time(String select_time) {
        this.select_time = select_time;
    }

    public String getProject_source() {
        return project_source;
    }

    public void setProject_source(String project_source) {
        this.project_source = project_source;
    }

    public List<FoodBean> getFood_list() {
        return food_list;
    }

    public void setFood_list(List<FoodBean> food_list) {
        this.food_list = food_list;
    }

    public AddressItemBean getTakeout_user_info() {
        return takeout_user_info;
    }

    public void setTakeout_user_info(AddressItemBean takeout_user_info) {
        this.takeout_user_info = takeout_user_info;
    }

    public ReviewOrderBody() {
    }

    public ReviewOrderBody(String restaurant_id, String out_type) {
        this.restaurant_id = restaurant_id;
        this.out_type = out_type;
    }
}
