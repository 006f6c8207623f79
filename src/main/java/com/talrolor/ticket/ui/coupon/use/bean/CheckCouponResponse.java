/*
 * Read-only answer except for the coupon list, which setCouponBeans can replace. Money amounts
 * stay as the strings received, and canUseCoupon is a plain int not interpreted here.
 */
package com.talrolor.ticket.ui.coupon.use.bean;

import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;

import java.io.Serializable;
import java.util.List;

/**
 * TicketApi.checkCoupon's answer: the coupons applied, the discount, the new total and the tickets' prices.
 */
public class CheckCouponResponse implements Serializable {
    private List<CouponBean> coupons;
    private String discountAmount;
    private String totalPrice;
    private int canUseCoupon;
    private List<ConfirmOrderData.TicketInfo> ticketInfo;

    /**
     * The accessor names differ from the field name coupons.
     */
    public List<CouponBean> getCouponBeans() {
        return coupons;
    }

    public void setCouponBeans(List<CouponBean> coupons) {
        this.coupons = coupons;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public int getCanUseCoupon() {
        return canUseCoupon;
    }

    public List<ConfirmOrderData.TicketInfo> getTicketInfo() {
        return ticketInfo;
    }
}
