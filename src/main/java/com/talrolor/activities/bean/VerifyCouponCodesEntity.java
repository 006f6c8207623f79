/*
 * Holds the three values returned for one code check, with no logic. Their names and types match
 * the code, status and discount_rate fields of Partners, so each value can be passed straight to
 * the matching Partners setter.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;

/**
 * The server's answer for one discount code checked before a participant is saved.
 */
public class VerifyCouponCodesEntity implements Serializable {
    private String code;
    private int status;
    private double discount_rate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(double discount_rate) {
        this.discount_rate = discount_rate;
    }

}
