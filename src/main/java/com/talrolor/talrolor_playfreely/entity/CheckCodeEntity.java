/*
 * Holds the discount rate that checkCode returns for a venue id and code, kept as a double such as
 * 0.7.
 */
package com.talrolor.talrolor_playfreely.entity;

/**
 * @description  校验码折扣率
 */
public class CheckCodeEntity {

    /**
     * discount_rate : 0.7
     */

    private double discount_rate;

    public double getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(double discount_rate) {
        this.discount_rate = discount_rate;
    }
}
