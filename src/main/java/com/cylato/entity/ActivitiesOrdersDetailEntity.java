/*
 * Holds an activity order's detail as read-only fields: ids, money and dates as Strings or ints, a
 * list of title/desc pairs, and a list of members with name and mobile. Only getters exist, so
 * values come in by direct field writes such as Java deserialization, and the nested types must
 * stay Serializable for that to work.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An activity order's detail.
 */
public class ActivitiesOrdersDetailEntity implements Serializable {
    private int activity_id;
    private String address;
    /**
     * amount and price are Strings, kept exactly as received, and must be parsed before any sum.
     */
    private String amount;
    private String big_img;
    private String booking_datetime;
    /**
     * Each entry is a title with its desc. The getter returns the list as stored, not a copy.
     */
    private List<DistributionInfoBean> distribution_info;
    private List<MembersBean> members;
    private String name;
    private String order_no;
    private String price;
    private String qrcode_url;
    /**
     * status and total_people read 0 when never written.
     */
    private int status;
    private int total_people;

    public int getActivity_id() {
        return activity_id;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getBig_img() {
        return big_img;
    }

    public String getBooking_datetime() {
        return booking_datetime;
    }

    public List<DistributionInfoBean> getDistribution_info() {
        return distribution_info;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPrice() {
        return price;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal_people() {
        return total_people;
    }

    public static class DistributionInfoBean implements Serializable {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * One member, with name and mobile, both null until written.
     */
    public static class MembersBean implements Serializable {
        private String name;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
