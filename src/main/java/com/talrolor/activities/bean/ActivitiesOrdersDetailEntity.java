/*
 * Holds an order's detail: the activity's ids, name, address and images, booking and creation
 * times, order number, payment wait, price and amount, free and status flags, refund text, head
 * count, titled info blocks and the member list. It only stores values, with no checks or derived
 * fields. The members list feeds the participant detail adapter, which shows each member's
 * answered conditions and relation.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An activity order as its detail screen shows it: activity, booking time, state, members and their tickets.
 */
public class ActivitiesOrdersDetailEntity implements Serializable {
    /**
     * Order id, distinct from activity_id, which names the activity.
     */
    private int id;
    private int activity_id;
    private String name;
    private String address;
    private String big_img;
    private String order_image;
    private String booking_datetime;
    private String order_no;
    private String order_created_time;
    /**
     * A plain int with no unit implied here; 0 when never set.
     */
    private int wait_payment_time;
    /**
     * Price and amount are strings here, while the list entity keeps amount as a double, so code
     * moving between the two must parse or format.
     */
    private String price;
    private String amount;
    /**
     * An int flag rather than a boolean; this class does not restrict its values.
     */
    private int is_free;
    /**
     * status is a numeric code and status_name its display text; nothing here keeps the two in
     * step.
     */
    private int status;
    private String status_name;
    /**
     * A String rather than a flag.
     */
    private String prohibit_refund;
    /**
     * Stored separately from members, so nothing here checks it against the size of the member
     * list.
     */
    private int total_people;
    /**
     * Title and description pairs; null until set.
     */
    private List<DistributionInfoBean> distribution_info;
    /**
     * Each member carries the name, remark options and relation name that the participant detail
     * list reads.
     */
    private List<MembersBean> members;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getOrder_image() {
        return order_image;
    }

    public void setOrder_image(String order_image) {
        this.order_image = order_image;
    }

    public String getBooking_datetime() {
        return booking_datetime;
    }

    public void setBooking_datetime(String booking_datetime) {
        this.booking_datetime = booking_datetime;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public void setOrder_created_time(String order_created_time) {
        this.order_created_time = order_created_time;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public void setWait_payment_time(int wait_payment_time) {
        this.wait_payment_time = wait_payment_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getProhibit_refund() {
        return prohibit_refund;
    }

    public void setProhibit_refund(String prohibit_refund) {
        this.prohibit_refund = prohibit_refund;
    }

    public int getTotal_people() {
        return total_people;
    }

    public void setTotal_people(int total_people) {
        this.total_people = total_people;
    }

    public List<DistributionInfoBean> getDistribution_info() {
        return distribution_info;
    }

    public void setDistribution_info(List<DistributionInfoBean> distribution_info) {
        this.distribution_info = distribution_info;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    /**
     * A title and description pair, with no other fields.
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
