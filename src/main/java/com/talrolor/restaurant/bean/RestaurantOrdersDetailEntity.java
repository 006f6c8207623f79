/*
 * Read-only detail of one reservation: state, restaurant, seat and timing values, a QR code URL,
 * its food lines and its information lines. order_state is the only writable field, so a screen
 * can change the state locally after acting on the order without reloading the rest. The nested
 * lists stay null if they are absent.
 */
package com.talrolor.restaurant.bean;

import java.util.List;

/**
 * Detail of one reservation order.
 */
public class RestaurantOrdersDetailEntity {

    /**
     * Writable through setOrder_state, unlike the other fields.
     */
    private int order_state;
    private int venue_id;
    private int restaurant_id;
    private String restaurant_name;
    private String order_image;
    private String order_no;
    private String date_time;
    private int seat_count;
    private int seat_type;//1 位 2 桌
    /**
     * A URL only; this class does not load or render it.
     */
    private String qrcode_url;
    private String order_created_at;
    private int wait_payment_time;//支付等待分钟
    private List<FoodListBean> food_list;
    private List<DistributionInfoBean> distribution_info;

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public int getVenue_id() {
        return venue_id;
    }

    public int getRestaurant_id() {
        return restaurant_id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getOrder_image() {
        return order_image;
    }

    public String getOrder_no() {
        return order_no;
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

    public String getOrder_created_at() {
        return order_created_at;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public List<FoodListBean> getFood_list() {
        return food_list;
    }

    public List<DistributionInfoBean> getDistribution_info() {
        return distribution_info;
    }

    /**
     * One ordered food line: its name, count and total price.
     */
    public static class FoodListBean {
        private String name;
        private int count;
        private double total_price;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        /**
         * The line's total, not a unit price.
         */
        public double getTotal_price() {
            return total_price;
        }
    }

    /**
     * One line of the order information block; a line without desc shows a phone number.
     */
    public static class DistributionInfoBean {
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
