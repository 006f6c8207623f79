/*
 * Holds the result of checking a room: amounts and points as strings, coupon flags and counts,
 * coupon ids, and a separate voucher group. It can be built empty or filled through the
 * eleven-argument constructor, whose parameters follow the field order. is_point and canUseCoupon
 * are returned as booleans that are true only for exactly 1. userVoucherCanUse is returned as the
 * raw int.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;
import java.util.Arrays;

public class VerifyRoomBean implements Serializable {

    String total_amount;
    String discount_amount;
    String point;
    int canUseCoupon;
    int canUseCouponCount;
    int is_point;
    /**
     * Both arrays are stored by reference in the constructor and returned as-is by the getters, so
     * a caller that edits a returned array changes this object too.
     */
    String coupons[];//id of coupons

    int userVoucherTotalCount;//可用优惠券总数
    int userVoucherCanUse;//1:可用使用优惠券 0:不可用使用
    String userVoucherIds[];//可使用优惠券ID
    int userVoucherNeedCount;//可使用优惠券数


    public VerifyRoomBean() {

    }

    public VerifyRoomBean(String total_amount, String discount_amount, String point, int canUseCoupon, int canUseCouponCount, int is_point, String[] coupons, int userVoucherTotalCount, int userVoucherCanUse, String[] userVoucherIds, int userVoucherNeedCount) {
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

    public boolean getIs_point() {
        return is_point == 1;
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
        return canUseCoupon == 1;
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
     * Prints coupons through Arrays.toString so the ids show as, e.g., [a, b] instead of an array
     * identity; only the first seven fields appear, not the voucher ones.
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
