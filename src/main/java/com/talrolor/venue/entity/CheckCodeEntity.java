/*
 * Result of PlayFreelyApi.checkCode; it carries only the discount rate for the submitted code.
 */
package com.talrolor.venue.entity;

/**
 * <p>检查优惠码实体类 </p>
 */
public class CheckCodeEntity {
    private double discount_rate;

    public double getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(double discount_rate) {
        this.discount_rate = discount_rate;
    }
}
