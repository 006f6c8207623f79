/*
 * Request body for the cart calls: getCarts and clearInvalidCarts post it directly, and
 * PostCartRequestBody extends it for postCart. Each constructor fills a different subset of fields
 * and leaves the rest null, and the setters fill the others afterwards.
 */
package com.talrolor.takeaway.bean;

import com.talrolor.takeaway.bean.address.AddressBaseBean;

public class CartRequestBean {

    public String select_date;
    public String select_time;
    /**
     * Package-private, unlike the public date, time and status fields, so code outside the package
     * reaches it only through getRestaurant_id and setRestaurant_id.
     */
    String restaurant_id;
    private AddressBaseBean takeout_user_info;

    public String status;


    public CartRequestBean(String select_date, String select_time, String status) {
        this.select_date = select_date;
        this.select_time = select_time;
        this.status = status;
    }

    public CartRequestBean(String restaurant_id, String status) {
        this.restaurant_id = restaurant_id;
        this.status = status;
    }

    /**
     * Only this constructor and setTakeout_user_info set the address; the other constructors leave
     * it null.
     */
    public CartRequestBean(String restaurant_id, AddressBaseBean takeout_user_info, String status) {
        this.restaurant_id = restaurant_id;
        this.takeout_user_info = takeout_user_info;
        this.status = status;
    }


    public void setTakeout_user_info(AddressBaseBean takeout_user_info) {
        this.takeout_user_info = takeout_user_info;
    }

    public CartRequestBean() {
    }

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public void setSelect_date(String select_date) {
        this.select_date = select_date;
    }

    public void setSelect_time(String select_time) {
        this.select_time = select_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
