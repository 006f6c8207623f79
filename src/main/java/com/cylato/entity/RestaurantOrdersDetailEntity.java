/*
 * Gives a read-only view of one reservation's detail: the restaurant, the order number and state,
 * the date, the seats, a QR code URL, the foods ordered and rows of distribution info. Every field
 * has only a getter, so values arrive only by writing the private fields directly, for example
 * through reflection or Java deserialization. Absent Strings and lists are null and absent numbers
 * are 0, so callers must check the lists for null before looping over them.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A reservation's detail.
 */
public class RestaurantOrdersDetailEntity implements Serializable {
    private int restaurant_id;
    private String restaurant_name;
    private String image;
    private String order_no;
    private int order_state;
    private String date_time;
    private int seat_count;
    private int seat_type;
    private String qrcode_url;
    private List<FoodListBean> food_list;
    private List<DistributionInfoBean> distribution_info;

    public int getRestaurant_id() {
        return restaurant_id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getImage() {
        return image;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getOrder_state() {
        return order_state;
    }

    public String getDate_time() {
        return date_time;
    }

    public int getSeat_count() {
        return seat_count;
    }

    public int getSeat_type() {
        return seat_type;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public List<FoodListBean> getFood_list() {
        return food_list;
    }

    public List<DistributionInfoBean> getDistribution_info() {
        return distribution_info;
    }

    public static class FoodListBean implements Serializable {
        private String name;
        private int count;
        /**
         * Named as a total and kept beside count; no unit price is stored or derived here.
         */
        private double total_price;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public double getTotal_price() {
            return total_price;
        }
    }

    /**
     * One row of three text fields, stored as received with no formatting.
     */
    public static class DistributionInfoBean implements Serializable {
        private String title;
        private String subtitle;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDesc() {
            return desc;
        }
    }
}
