/*
 * Result of a price check. It carries the total and discount amounts and points as strings, coupon
 * availability, count and ids, a points flag, and voucher totals, usable count, ids and needed
 * count. The points and coupon flags each have two getters: one returns true only for 1, and one
 * returns the raw int. Callers can therefore either test the flag or pass it on unchanged.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;
import java.util.Arrays;

public class HotelVerifyRoomBean implements Serializable {
    String total_amount,discount_amount,point;
    int canUseCoupon;
    int canUseCouponCount;
    int is_point;
    String[] coupons;
    //可用优惠券
    int userVoucherTotalCount,userVoucherCanUse;
    String[] userVoucherIds;
    int userVoucherNeedCount;


    /**
     * The no-argument constructor leaves every field at its default: null strings and arrays, and
     * zero counts and flags.
     */
    public HotelVerifyRoomBean() {
    }

    public boolean getIs_point() {
        return is_point==1;
    }
    
    /**
     * Returns the raw value of is_point, for callers that need the int rather than the boolean
     * from getIs_point.
     */
    public int getIs_point_int(){
        return is_point;
    }
    
    public HotelVerifyRoomBean(String total_amount, String discount_amount, String point, int canUseCoupon, int canUseCouponCount, int is_point, String[] coupons, int userVoucherTotalCount, int userVoucherCanUse, String[] userVoucherIds, int userVoucherNeedCount) {
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.point = point;
        this.canUseCoupon = canUseCoupon;
        this.canUseCouponCount = canUseCouponCount;
        this.is_point = is_point;
        this.coupons = coupons;
        this.userVoucherTotalCount = userVoucherTotalCount;
        this.userVoucherCanUse = userVoucherCanUse;
        this.userVoucherIds = userVoucherIds;
        this.userVoucherNeedCount = userVoucherNeedCount;
    }
    
    public String getTotal_amount() {
        return total_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getPoint() {
        return point;
    }

    public boolean getCanUseCoupon() {
        return canUseCoupon==1;
    }
    
    /**
     * Returns the raw value of canUseCoupon, alongside the boolean form from getCanUseCoupon.
     */
    public int getCanUseCouponInt(){
        return canUseCoupon;
    }

    public int getCanUseCouponCount() {
        return canUseCouponCount;
    }

    public String[] getCoupons() {
        return coupons;
    }
    
    public int getUserVoucherTotalCount() {
        return userVoucherTotalCount;
    }
    
    public int getUserVoucherCanUse() {
        return userVoucherCanUse;
    }
    
    public String[] getUserVoucherIds() {
        return userVoucherIds;
    }
    
    public int getUserVoucherNeedCount() {
        return userVoucherNeedCount;
    }
    
    /**
     * Lists the amounts, points, coupon fields and points flag; the voucher fields are left out.
     */
    @Override
    public String toString() {
        return "VerifyRoomBean{" +
                "total_amount='" + total_amount + '\'' +
                ", discount_amount='" + discount_amount + '\'' +
                ", point='" + point + '\'' +
                ", canUseCoupon=" + canUseCoupon +
                ", canUseCouponCount=" + canUseCouponCount +
                ", is_point=" + is_point +
                ", coupons=" + Arrays.toString(coupons) +
                '}';
    }
}
