package com.talrolor.ticket.ui.coupon.use.bean;

/**
 * The answer of TicketApi.checkCoupon (its fields come with the ticket part's order screens).
 */
public class CheckCouponResponse {
}
