/*
 * Request body whose fields are package-private and have no getters. It is built in one of two
 * ways: with the four order fields and coupons added later through setCoupons, or all at once with
 * the five-argument constructor.
 */
package com.talrolor.ticket.ui.coupon.use.bean;

import com.talrolor.ticket.bean.TicketParam;

import java.io.Serializable;
import java.util.List;

/**
 * The body of TicketApi.checkCoupon: the order's activity, round, identity type and tickets, and the coupons chosen.
 */
public class CheckCouponParam implements Serializable {
    String id;
    String roundId;
    String authType;
    List<TicketParam> ticketList;
    List<CouponBean> coupons;

    /**
     * Leaves coupons null until setCoupons is called.
     */
    public CheckCouponParam(String id, String roundId, String authType, List<TicketParam> ticketList) {
        this.id = id;
        this.roundId = roundId;
        this.authType = authType;
        this.ticketList = ticketList;
    }

    /**
     * Chains to the four-argument constructor, then adds the coupon list.
     */
    public CheckCouponParam(String id, String roundId, String authType, List<TicketParam> ticketList, List<CouponBean> coupons) {
        this(id, roundId, authType, ticketList);
        this.coupons = coupons;
    }

    public void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
    }
}
