/*
 * Package-private fields with no accessors, read directly by same-package code such as
 * ActivityCouponUseBean's copy constructor.
 */
package com.talrolor.ticket.ui.coupon.use.bean;

import java.util.List;

/**
 * One coupon of TicketApi.couponList as the server sends it; ActivityCouponUseBean wraps it for the list.
 */
public class UseCouponBean {
    String id;
    String name;
    int type;
    String deductionConfine;
    String deductionMoney;
    String deductionText;
    String validDate;
    long validTime;
    long timestamp;
    List<ActivityCouponUseBean.TicketInfo> ticketInfo;
}
