/*
 * Carries the parameters of a booking price query: hotel, room, rate plan, dates and room count,
 * plus an optional discount code, points, coupon ids and voucher ids. The constructor fixes every
 * field except the default-coupon switch. That switch stays 0 until setUseDefaultCoupon runs.
 * Getters return the stored values unchanged.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;

public class HotelBookQueryBean implements Serializable {

    /**
     * hotel_id:13409,
     * room_id:110704,
     * room_combo_id:21914529,
     * arrival_date:"2018/02/28",
     * departure_date:"2018/03/01",
     * booking_room_num:1
     */

    private String hotel_id;
    private String room_id;
    private String room_combo_id;
    private String arrival_date;
    private String departure_date;
    private int booking_room_num;

    private String discount_code;
    private String point;

    private String[] discount_coupon;      // 优惠券 数组
    private String[] userVoucherIds;     // 秒杀酒店券
    int useDefaultCoupon;

    /**
     * Not a constructor argument; a query built without calling this reports 0 from
     * getUseDefaultCoupon.
     */
    public void setUseDefaultCoupon(int useDefaultCoupon) {
        this.useDefaultCoupon = useDefaultCoupon;
    }

    /**
     * Keeps both arrays by reference rather than as copies, and stores null for any object
     * argument passed as null, including the discount code and point.
     */
    public HotelBookQueryBean(String hotel_id, String room_id, String room_combo_id,
                              String arrival_date, String departure_date, int booking_room_num,
                              String discount_code, String point, String[] discount_coupon,String[]userVoucherIds) {
        this.hotel_id = hotel_id;
        this.room_id = room_id;
        this.room_combo_id = room_combo_id;
        this.arrival_date = arrival_date;
        this.departure_date = departure_date;
        this.booking_room_num = booking_room_num;
        this.discount_code = discount_code;
        this.point = point;
        this.discount_coupon = discount_coupon;
        this.userVoucherIds = userVoucherIds;
    }

    /**
     * Omits the discount code, point, coupon and voucher values and useDefaultCoupon.
     */
    @Override
    public String toString() {
        return "HotelBookQueryBean{" +
                "hotel_id=" + hotel_id +
                ", room_id=" + room_id +
                ", room_combo_id=" + room_combo_id +
                ", arrival_date='" + arrival_date + '\'' +
                ", departure_date='" + departure_date + '\'' +
                ", booking_room_num=" + booking_room_num +
                '}';
    }

    public int getBooking_room_num() {
        return booking_room_num;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_combo_id() {
        return room_combo_id;
    }

    public String getArrival_date() {
        return arrival_date;
    }

    public String getDeparture_date() {
        return departure_date;
    }

    public String getDiscount_code() {
        return discount_code;
    }

    public String getPoint() {
        return point;
    }

    /**
     * Returns the stored array itself, so a caller that edits it also changes this query's
     * coupons.
     */
    public String[] getDiscount_coupon() {
        return discount_coupon;
    }

    public int getUseDefaultCoupon() {
        return useDefaultCoupon;
    }

    public String[] getUserVoucherIds() {
        return userVoucherIds;
    }
}
