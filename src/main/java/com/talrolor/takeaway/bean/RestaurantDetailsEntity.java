/*
 * Holds one restaurant's detail data as package-private fields, read mostly through getters, with
 * two nested Serializable types: OtherInfoBean for extra info rows that may carry a map position,
 * and LocationDistancesBean for delivery distance limits and their texts. Several fields
 * (comments, status, delivery_address_ids, booking_status, time_expect, business_date) have no
 * setter, so outside this package they are filled only by means that write fields directly, such
 * as Java deserialization. Serializing an instance walks every list and nested object, so each
 * element type must be serializable too.
 */
package com.talrolor.takeaway.bean;

import com.alibaba.android.arouter.utils.TextUtils;
import com.talrolor.comment.bean.CommentBean;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * With Serializable and no declared serialVersionUID, the JVM computes one from the class shape,
 * so adding or removing a member changes it and previously serialized forms no longer read back.
 */
public class RestaurantDetailsEntity implements Serializable {
    int restaurant_id;
    /** The earlier detail screen's online status (1 open) and its words. */
    int restaurant_online_status;
    String restaurant_online_status_content;
    /**
     * 商家餐厅
     */
    String restaurant_type;

    String status;

    String restaurant_name;

    String image_url;

    double evaluate;

    String service_phone;

    List<CommentBean> comments;

    int commentCounts;
    List<OtherInfoBean> other_info;
    /**
     * Declared as ArrayList rather than List, and the getter hands back this same list, so a
     * caller's changes to it show up in this object.
     */
    ArrayList<Integer> delivery_address_ids;
    String business_time;
    LocationDistancesBean location_distances;//收货地址信息有限范围

    String order_rule_url;//点单规则url

    String delivery_time_zh;
    String order_min_price;
    String time_expect;
    String business_date;

    /**
     * Read-only from outside: booking_status and booking_status_zh, declared just below their
     * getters, have no setters.
     */
    public int getBooking_status() {
        return booking_status;
    }

    int booking_status;

    public String getBooking_status_zh() {
        return booking_status_zh;
    }

    String booking_status_zh;

    public String getTime_expect() {
        return time_expect;
    }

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

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    /**
     * Never returns null: a null or empty stored value, as TextUtils.isEmpty judges it, comes back
     * as "0", while a value such as "15" is returned unchanged.
     */
    public String getOrder_min_price() {
        if (TextUtils.isEmpty(order_min_price)) {
            return "0";
        }
        return order_min_price;
    }

    public void setOrder_min_price(String order_min_price) {
        this.order_min_price = order_min_price;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getDelivery_time_zh() {
        return delivery_time_zh;
    }

    public void setDelivery_time_zh(String delivery_time_zh) {
        this.delivery_time_zh = delivery_time_zh;
    }

    public double getEvaluate() {
        return evaluate;
    }

    /**
     * The int widens to double on assignment, so 4 is stored as 4.0 and a fractional score cannot
     * be set through this method.
     */
    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    /**
     * Reads commentCounts, whose name differs from this getter's, so anything mapping by field
     * name sees commentCounts.
     */
    public int getComment_counts() {
        return commentCounts;
    }

    public String getRestaurant_type() {
        return restaurant_type;
    }

    public void setRestaurant_type(String restaurant_type) {
        this.restaurant_type = restaurant_type;
    }

    public String getOrder_rule_url() {
        return order_rule_url;
    }

    public void setOrder_rule_url(String order_rule_url) {
        this.order_rule_url = order_rule_url;
    }

    public LocationDistancesBean getLocation_distances() {
        return location_distances;
    }

    public void setLocation_distances(LocationDistancesBean location_distances) {
        this.location_distances = location_distances;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    public List<OtherInfoBean> getOther_info() {
        return other_info;
    }

    public void setOther_info(List<OtherInfoBean> other_info) {
        this.other_info = other_info;
    }

    public ArrayList<Integer> getDelivery_address_ids() {
        return delivery_address_ids;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public String getStatus() {
        return status;
    }

    public int getRestaurant_online_status() {
        return restaurant_online_status;
    }

    public String getRestaurant_online_status_content() {
        return restaurant_online_status_content;
    }

    /**
     * An extra info row whose position is held twice, as strings in latitude/longitude and as
     * doubles in lat/log; getLatLng and setLatLng use only the doubles, so the two pairs are never
     * synced here and can disagree.
     */
    public static class OtherInfoBean implements Serializable {

        public String title;
        public String subtitle;
        public String latitude;
        public String longitude;
        public int subtitle_type;
        public double lat;
        public double log;
        public String subtitle_bottom;


        /**
         * Builds a new LatLng on each call from lat and log; if neither was set, both default to
         * 0.0 and the result is the point (0, 0).
         */
        public LatLng getLatLng() {
            return new LatLng(lat, log);
        }

        /**
         * Copies the two coordinates out of latLng instead of keeping the object; passing null
         * throws NullPointerException.
         */
        public void setLatLng(LatLng latLng) {
            this.lat = latLng.latitude;
            this.log = latLng.longitude;
        }

        public String getSubtitle_bottom() {
            return subtitle_bottom;
        }

        public void setSubtitle_bottom(String subtitle_bottom) {
            this.subtitle_bottom = subtitle_bottom;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getSubtitle_type() {
            return subtitle_type;
        }

        public void setSubtitle_type(int subtitle_type) {
            this.subtitle_type = subtitle_type;
        }
    }

    /**
     * The fields are public and also wrapped by getters and setters, so both paths change the same
     * values, and nothing here checks that min_distance stays at or below max_distance.
     */
    public static class LocationDistancesBean implements Serializable {
        /**
         * 商家配送范围，小，大
         */
        public int max_distance;
        public String max_distance_content;
        public int min_distance;
        public String min_distance_content;
        public String calculating_content;
        public String location_wenan;

        public String getLocation_wenan() {
            return location_wenan;
        }

        public void setLocation_wenan(String location_wenan) {
            this.location_wenan = location_wenan;
        }

        public int getMax_distance() {
            return max_distance;
        }

        public void setMax_distance(int max_distance) {
            this.max_distance = max_distance;
        }

        public String getMax_distance_content() {
            return max_distance_content;
        }

        public void setMax_distance_content(String max_distance_content) {
            this.max_distance_content = max_distance_content;
        }

        public int getMin_distance() {
            return min_distance;
        }

        public void setMin_distance(int min_distance) {
            this.min_distance = min_distance;
        }

        public String getMin_distance_content() {
            return min_distance_content;
        }

        public void setMin_distance_content(String min_distance_content) {
            this.min_distance_content = min_distance_content;
        }

        public String getCalculating_content() {
            return calculating_content;
        }

        public void setCalculating_content(String calculating_content) {
            this.calculating_content = calculating_content;
        }
    }

}
