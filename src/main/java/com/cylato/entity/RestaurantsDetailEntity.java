/*
 * Holds a read-only restaurant detail: id, name, image, score, comment count, type, contact
 * details, hours, remarks, refund policy text and a list of type tags. There are no setters, so
 * values arrive only by filling the fields directly. Numbers default to 0, and the Strings and the
 * list default to null.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A restaurant's detail page.
 */
public class RestaurantsDetailEntity implements Serializable {
    private int restaurant_id;
    private String restaurant_name;
    private String image_url;
    /**
     * Stored as a double here, while RestaurantsEntity stores evaluate as a float; the two can
     * differ in their last digits when compared.
     */
    private double evaluate;
    private int comment;
    private int type;
    private String phone;
    private String address;
    private String business_time;
    private String remark;
    private String unsubscribe_policy;
    private List<RestaurantTypeBean> restaurant_type;

    public int getRestaurant_id() {
        return restaurant_id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public double getEvaluate() {
        return evaluate;
    }

    public int getComment() {
        return comment;
    }

    public int getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public String getRemark() {
        return remark;
    }

    public String getUnsubscribe_policy() {
        return unsubscribe_policy;
    }

    public List<RestaurantTypeBean> getRestaurant_type() {
        return restaurant_type;
    }

    /**
     * A tag that holds only a name. restaurant_type is a list of these, so a restaurant may have
     * several tags.
     */
    public static class RestaurantTypeBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
