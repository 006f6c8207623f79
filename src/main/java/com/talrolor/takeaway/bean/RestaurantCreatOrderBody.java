/*
 * Body of restaurantCreateOrder: the constructor fixes restaurant_id and out_type. The dishes,
 * note, time slot and address are added through setters before the post.
 */
package com.talrolor.takeaway.bean;

import java.util.List;

public class RestaurantCreatOrderBody {

    String restaurant_id; //餐厅id
    List<FoodBean> food_list; // 菜品集合
    String note;     //备注
    int out_type; //1 配送 2到店
    String select_date;
    String select_time;
    /**
     * Same SetAddressBody type that setAddress and update_address post, so the address goes out in
     * the shape those calls use.
     */
    SetAddressBody takeout_user_info; //地址

    /**
     * out_type has no setter, so switching between the two modes means building a new body.
     */
    public RestaurantCreatOrderBody(String restaurant_id, int out_type) {
        this.restaurant_id = restaurant_id;
        this.out_type = out_type;
    }


    public List<FoodBean> getFood_list() {
        return food_list;
    }

    public void setFood_list(List<FoodBean> food_list) {
        this.food_list = food_list;
    }

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }


    public void setTakeout_user_info(SetAddressBody takeout_user_info) {
        this.takeout_user_info = takeout_user_info;
    }

    public void setSelect_date(String select_date) {
        this.select_date = select_date;
    }

    public void setSelect_time(String select_time) {
        this.select_time = select_time;
    }
}
