/*
 * Serializable coupon used when applying coupons, carrying deduction text, a use flag and a
 * maximum count. Identity is the id alone, because equals and hashCode ignore every other field.
 * The single-argument constructor therefore builds a key that matches any full instance with the
 * same id. setIsUse is the only mutator after construction.
 */
package com.talrolor.coupon.bean;

import java.io.Serializable;

/**
 * 使用优惠券 优惠券数据实体
 */

public class CouponUseBean implements Serializable {


    private String id;

    private String couponId;

    private String name;

    private String validDate;    //限定文案|有效期/距离失效
    private long validTime;      //有效时间
    private int maxNum;
    private int type;  // 1 兑换券 2折扣券 3代金券
    private String deductionMoney; //折扣显示金额
    private String deductionConfine; //折扣满减限额
    private String deductionText; //折扣说明文字
    private int isUse;
    private long timestamp;


    /**
     * @param id 优惠劵id
     */
    public CouponUseBean(String id) {
        this.id = id;
    }

    public CouponUseBean(String id, String couponId, String name, String validDate, int type, long validTime, String deductionMoney, String deductionConfine, String deductionText, int isUse, int maxNum, long timestamp) {
        this.id = id;
        this.couponId = couponId;
        this.name = name;
        this.validDate = validDate;
        this.type = type;
        this.validTime = validTime;
        this.deductionMoney = deductionMoney;
        this.deductionConfine = deductionConfine;
        this.deductionText = deductionText;
        this.isUse = isUse;
        this.maxNum = maxNum;
        this.timestamp = timestamp;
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

    public long getValidTime() {
        // Same seconds-to-milliseconds rule as CouponItemBean: fewer than 13 digits means seconds,
        // so 1700000000 returns 1700000000000.
        if (String.valueOf(validTime).length() < 13) {
            return validTime * 1000;
        }
        return validTime;
    }

    public int getType() {
        return type;
    }

    /**
     * Maps type 1, 2 or 3 to its Chinese label and any other value, including 0, to an empty
     * string.
     */
    public String getTypeName() {
        switch (type) {
            case 1:
                return "兑换券";
            case 2:
                return "折扣券";
            case 3:
                return "代金券";
        }
        return "";
    }

    public int getMaxNum() {
        return maxNum;
    }

    public String getDeductionMoney() {
        return deductionMoney;
    }

    public String getDeductionConfine() {
        return deductionConfine;
    }

    public String getDeductionText() {
        return deductionText;
    }

    /**
     * True only when isUse is exactly 1; 0, 2 or negative values all read as false.
     */
    public boolean getIsUse() {
        return isUse == 1;
    }


    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }


    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // CouponUseBean.
        if (o == null || getClass() != o.getClass()) return false;

        CouponUseBean that = (CouponUseBean) o;

        // Two beans with null ids are equal, which matches hashCode returning 0 for a null id.
        if (id != null) {
            return id.equals(that.id);
        } else {
            return that.id == null;
        }
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
