/*
 * Pairs a code with its rate, stored as a plain double with no range check; nothing here applies
 * the rate.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;

/**
 * The discount code a member used and its rate (0.8 = pays 80%).
 */
public class DiscountCodesInfo implements Serializable {
    private String code;
    /**
     * 0.0 when never set.
     */
    private double discount_rate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(double discount_rate) {
        this.discount_rate = discount_rate;
    }

}
