package com.talrolor.ticket.ui.coupon.use.bean;

/**
 * A coupon usable on a ticket order, as TicketApi.couponList answers (its fields come with the ticket part's coupon screens).
 */
public class UseCouponBean {
}
