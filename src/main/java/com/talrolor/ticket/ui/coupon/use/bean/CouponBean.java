package com.talrolor.ticket.ui.coupon.use.bean;

/**
 * A coupon applied to a ticket order (its fields come with the ticket part's order screens).
 */
public class CouponBean {
}
