/*
 * Holds a takeaway order's detail: restaurant and contact data, the order number, state and times,
 * price and refund, and the payment mode. Nested beans cover the delivery time, the user, the
 * distance text, the food and extra lines, and the distribution entries. Every nested class
 * implements Serializable like the outer one, so the whole tree can go through Java serialization.
 * The food lines nest recursively: each FoodListBean holds its own addition list and refund line.
 */
package com.talrolor.takeaway.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A takeaway order's detail.
 */
public class TakeAwayOrdersDetailEntity implements Serializable {
    /**
     * An int here, while ReviewOrderBody keeps restaurant_id as a String, so passing it on needs
     * String.valueOf or the int setter there.
     */
    private int restaurant_id;
    private String restaurant_name;
    private String address;
    /**
     * Coordinates are strings and must be parsed, for instance with Double.parseDouble, before any
     * distance use; a null or blank value makes that call throw.
     */
    private String latitude;
    private String longitude;
    private String service_phone;
    private String order_no;
    private String order_image;
    private String pick_code;
    /**
     * order_state is the numeric state. order_status_name and order_state_time are kept as
     * separate strings, and nothing here keeps them in step with it.
     */
    private int order_state;
    private String order_status_name;
    private String order_state_time;
    private String order_created_at;
    /**
     * wait_payment_time is an int whose unit this class does not fix; it stays 0 when unset.
     */
    private int wait_payment_time;
    /**
     * total_price is a string and refundPrice a double, so comparing them needs total_price
     * parsed: "30.00" minus 12.5 gives 17.5.
     */
    private String total_price;
    /**
     * refundPrice stays 0.0 when never set, the same value a zero refund would have.
     */
    private double refundPrice;
    /**
     * timeoutStatus, payType and payH5 are raw values; payType and payH5 form the same pair as in
     * RestaurantCreatOrderBodyEntity.
     */
    private int timeoutStatus;
    private int payType;
    private String payH5;
    /**
     * out_time, user_info and location_distances stay null until set, so reading their fields
     * needs a null check first.
     */
    private OutTimeBean out_time;
    private UserInfoBean user_info;
    private LocationDistancesBean location_distances;
    /**
     * food_list and other_list share FoodListBean, so code that walks one can walk the other; both
     * stay null until set.
     */
    private List<FoodListBean> food_list;
    private List<FoodListBean> other_list;
    /**
     * A list rather than a single object, so the entries keep the order they were set in.
     */
    private List<DistributionInfoBean> distribution_info;

    public int getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(int restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_image() {
        return order_image;
    }

    public void setOrder_image(String order_image) {
        this.order_image = order_image;
    }

    public String getPick_code() {
        return pick_code;
    }

    public void setPick_code(String pick_code) {
        this.pick_code = pick_code;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public String getOrder_state_time() {
        return order_state_time;
    }

    public void setOrder_state_time(String order_state_time) {
        this.order_state_time = order_state_time;
    }

    public String getOrder_created_at() {
        return order_created_at;
    }

    public void setOrder_created_at(String order_created_at) {
        this.order_created_at = order_created_at;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public void setWait_payment_time(int wait_payment_time) {
        this.wait_payment_time = wait_payment_time;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public double getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(double refundPrice) {
        this.refundPrice = refundPrice;
    }

    public int getTimeoutStatus() {
        return timeoutStatus;
    }

    public void setTimeoutStatus(int timeoutStatus) {
        this.timeoutStatus = timeoutStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayH5() {
        return payH5;
    }

    public void setPayH5(String payH5) {
        this.payH5 = payH5;
    }

    public OutTimeBean getOut_time() {
        return out_time;
    }

    public void setOut_time(OutTimeBean out_time) {
        this.out_time = out_time;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public LocationDistancesBean getLocation_distances() {
        return location_distances;
    }

    public void setLocation_distances(LocationDistancesBean location_distances) {
        this.location_distances = location_distances;
    }

    /**
     * Returns the stored list itself, so edits made through it change this detail.
     */
    public List<FoodListBean> getFood_list() {
        return food_list;
    }

    public void setFood_list(List<FoodListBean> food_list) {
        this.food_list = food_list;
    }

    public List<FoodListBean> getOther_list() {
        return other_list;
    }

    public void setOther_list(List<FoodListBean> other_list) {
        this.other_list = other_list;
    }

    public List<DistributionInfoBean> getDistribution_info() {
        return distribution_info;
    }

    public void setDistribution_info(List<DistributionInfoBean> distribution_info) {
        this.distribution_info = distribution_info;
    }

    /**
     * out_type is an int, as in ReviewOrderEntity, and the chosen date is text.
     */
    public static class OutTimeBean implements Serializable {
        private int out_type;
        private String select_date;

        public int getOut_type() {
            return out_type;
        }

        public void setOut_type(int out_type) {
            this.out_type = out_type;
        }

        public String getSelect_date() {
            return select_date;
        }

        public void setSelect_date(String select_date) {
            this.select_date = select_date;
        }

    }

    /**
     * Name and phone of the order's contact, both plain strings.
     */
    public static class UserInfoBean implements Serializable {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

    }

    /** Words and bounds for the distance to the restaurant. */
    public static class LocationDistancesBean implements Serializable {
        /**
         * Each bound has an int value and a matching text. The class does not check that
         * min_distance is at most max_distance.
         */
        private String location_wenan;
        /**
         * calculating_content and location_wenan are texts stored beside the numbers; no
         * formatting is done here.
         */
        private String calculating_content;
        private int min_distance;
        private int max_distance;
        private String min_distance_content;
        private String max_distance_content;

        public String getLocation_wenan() {
            return location_wenan;
        }

        public void setLocation_wenan(String location_wenan) {
            this.location_wenan = location_wenan;
        }

        public String getCalculating_content() {
            return calculating_content;
        }

        public void setCalculating_content(String calculating_content) {
            this.calculating_content = calculating_content;
        }

        public int getMin_distance() {
            return min_distance;
        }

        public void setMin_distance(int min_distance) {
            this.min_distance = min_distance;
        }

        public int getMax_distance() {
            return max_distance;
        }

        public void setMax_distance(int max_distance) {
            this.max_distance = max_distance;
        }

        public String getMin_distance_content() {
            return min_distance_content;
        }

        public void setMin_distance_content(String min_distance_content) {
            this.min_distance_content = min_distance_content;
        }

        public String getMax_distance_content() {
            return max_distance_content;
        }

        public void setMax_distance_content(String max_distance_content) {
            this.max_distance_content = max_distance_content;
        }

    }

    /** A dish line (also an extra fee line); refund holds what of it was refunded. */
    public static class FoodListBean implements Serializable {
        /**
         * total_price stays text, beside the int count.
         */
        private String name;
        private int count;
        private String total_price;
        /**
         * The class nests inside itself, so a line's additions are full lines with their own
         * addtion and refund. Code walking the tree should recurse and stop on null.
         */
        private List<FoodListBean> addtion;
        /**
         * Typed as FoodListBean itself, so it has its own name, count and total_price and can in
         * turn hold addtion and refund.
         */
        private FoodListBean refund;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public List<FoodListBean> getAddtion() {
            return addtion;
        }

        public void setAddtion(List<FoodListBean> addtion) {
            this.addtion = addtion;
        }

        public FoodListBean getRefund() {
            return refund;
        }

        public void setRefund(FoodListBean refund) {
            this.refund = refund;
        }

    }

    /**
     * One title and description pair; distribution_info keeps several of these in list order.
     */
    public static class DistributionInfoBean implements Serializable {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }
}
