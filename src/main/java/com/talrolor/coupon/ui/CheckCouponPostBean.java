/*
 * Serializable request body carrying an auth type, coupon ids, a session id and ticket ids.
 */
package com.talrolor.coupon.ui;

import java.io.Serializable;

public class CheckCouponPostBean implements Serializable {

    String authType;  //类型
    String[] couponID;
    String sessionId;
    String[] tickets;

    /**
     * Arrays are stored by reference, not copied, so later edits by the caller show through.
     */
    public CheckCouponPostBean(String authType, String[] couponID, String sessionId, String[] tickets) {
        this.authType = authType;
        this.couponID = couponID;
        this.sessionId = sessionId;
        this.tickets = tickets;
    }

    public String[] getCouponID() {
        return couponID;
    }

    public void setCouponID(String[] couponID) {
        this.couponID = couponID;
    }
}
