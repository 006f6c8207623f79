/*
 * Request payload for checking a booking's price. It carries hotel, room and combo ids, arrival
 * and departure dates, a room count, a discount code, points, coupon ids, voucher ids and a
 * useDefaultCoupon mode. All fields come from the constructor. After that, only setUserVoucherIds
 * can change state, and it also rewrites useDefaultCoupon so the voucher ids and the mode stay
 * consistent.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;

public class HotelVerifyPricePostBean implements Serializable {
    private String hotel_id;
    private String room_id;
    private String room_combo_id;
    private String arrival_date;
    private String departure_date;
    private int booking_room_num;
    private String discount_code;
    private String point;
    private String[] discount_coupon;
    int useDefaultCoupon;
    private String[] userVoucherIds;
    
    public HotelVerifyPricePostBean(String hotel_id, String room_id, String room_combo_id, String arrival_date, String departure_date, int booking_room_num, String discount_code, String point, String[] discount_coupon, int useDefaultCoupon, String[] userVoucherIds) {
        this.hotel_id = hotel_id;
        this.room_id = room_id;
        this.room_combo_id = room_combo_id;
        this.arrival_date = arrival_date;
        this.departure_date = departure_date;
        this.booking_room_num = booking_room_num;
        this.discount_code = discount_code;
        this.point = point;
        this.discount_coupon = discount_coupon;
        this.useDefaultCoupon = useDefaultCoupon;
        this.userVoucherIds = userVoucherIds;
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
    
    public int getBooking_room_num() {
        return booking_room_num;
    }
    
    public String getDiscount_code() {
        return discount_code;
    }
    
    public String getPoint() {
        return point;
    }
    
    public String[] getDiscount_coupon() {
        return discount_coupon;
    }
    
    /**
     * Replaces the voucher ids and derives the mode from them. An empty array sets
     * useDefaultCoupon to 0, and any non-empty array sets it to 2; for example, {"v1"} gives 2.
     * The array must be non-null because its length is read.
     */
    public void setUserVoucherIds(String[] userVoucherIds) {
        this.userVoucherIds = userVoucherIds;
        if (userVoucherIds.length==0)
            useDefaultCoupon=0;
        else
            useDefaultCoupon=2;
    }
    
    public int getUseDefaultCoupon() {
        return useDefaultCoupon;
    }
    
    public String[] getUserVoucherIds() {
        return userVoucherIds;
    }
}
