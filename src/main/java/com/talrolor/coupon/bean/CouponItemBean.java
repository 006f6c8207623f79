/*
 * Serializable coupon row holding display text, type codes, deduction strings, an expiry time and
 * an optional nested QR code record. Only the five-argument constructor assigns fields. The other
 * fields have no setters and are read through getters, and getValidTime converts the stored expiry
 * to milliseconds.
 */
package com.talrolor.coupon.bean;

import java.io.Serializable;

/**
 * "list": "array","j 优惠券列表
 * <p>
 * "id": "string", "优惠券ID
 * "name": "string", "优惠券名字
 * "validDate": "string",    //有效期
 * "state": "string"   "1可以使用 2已使用",
 */

public class CouponItemBean implements Serializable {

    String id;
    String couponId;
    String name;
    String validDate;    //限定文案 有效期/距离失效
    long validTime;      //有效时间
    int couponType;      //优惠券大类型 1：票券 2：酒店 3：超市
    /**
     * CouponItemAdapter compares this against 1 to 5, and only 1 leaves the action button enabled.
     */
    int state;

    String deductionMoney; //折扣显示金额
    String deductionConfine; //折扣满减限额

    int type; //  1 兑换券 2折扣券 3代金券

    //二维码信息
    QrcodeInfo qrcodeInfo;
    String area_id;

    public String getArea_id() {
        return area_id;
    }

    /**
     * Per-item reference time; CouponItemAdapter treats 0 as absent and falls back to its own
     * timestamp.
     */
    long timestamp;

    public CouponItemBean(String name, String validDate, int state, int couponType, int type) {
        this.name = name;
        this.validDate = validDate;
        this.state = state;
        this.couponType = couponType;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public String getValidDate() {
        return validDate;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getState() {
        return state;
    }

    public QrcodeInfo getQrcodeInfo() {
        return qrcodeInfo;
    }

    /**
     * Values with fewer than 13 decimal digits are taken as seconds and multiplied by 1000, so
     * 1700000000 becomes 1700000000000. Values with 13 or more digits are returned as
     * milliseconds, and 0 stays 0.
     */
    public long getValidTime() {
        if (String.valueOf(validTime).length() < 13) {
            return validTime * 1000;
        }
        return validTime;
    }

    public String getDeductionConfine() {
        return deductionConfine;
    }

    public String getDeductionMoney() {
        return deductionMoney;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static class QrcodeInfo implements Serializable {
        String qrcodeId;
        String qrCodeUrl;
        int qrcodeValid;

        public int getQrcodeValid() {
            return qrcodeValid;
        }

        public String getQrcodeId() {
            return qrcodeId;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }
    }


}
