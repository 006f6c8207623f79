package com.talrolor.ticket.ui.coupon.use.bean;

/**
 * The body of TicketApi.checkCoupon (its fields come with the ticket part's order screens).
 */
public class CheckCouponParam {
}
