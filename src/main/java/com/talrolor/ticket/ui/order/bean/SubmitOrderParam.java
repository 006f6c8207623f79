/*
 * All seven fields are set once in the constructor and have no accessors or setters. The lists are
 * held by reference, so later changes to them show in this bean. UserInfo nests the contact's name
 * and phone number the same way.
 */
package com.talrolor.ticket.ui.order.bean;

import com.talrolor.ticket.bean.PartnersParam;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;
import com.talrolor.ticket.ui.coupon.use.bean.CouponBean;

import java.util.List;

/**
 * The body of TicketApi.submitOrder: activity, locked seats, identity type, participants, contact, tickets, coupons.
 */
public class SubmitOrderParam {
    String id;
    String lockedNo;
    String authType;
    List<PartnersParam> partners;
    UserInfo userInfo;
    List<ConfirmOrderData.TicketInfo> ticketInfo;
    List<CouponBean> coupons;

    /**
     * The arguments follow the field order. Swapping two of the String arguments, such as id and
     * lockedNo, still compiles, so callers must keep the order themselves.
     */
    public SubmitOrderParam(String id, String lockedNo, String authType, List<PartnersParam> partners, UserInfo userInfo,
                            List<ConfirmOrderData.TicketInfo> ticketInfo, List<CouponBean> coupons) {
        this.id = id;
        this.lockedNo = lockedNo;
        this.authType = authType;
        this.partners = partners;
        this.userInfo = userInfo;
        this.ticketInfo = ticketInfo;
        this.coupons = coupons;
    }

    /** The order's contact. */
    public static class UserInfo {
        String name;
        String phoneNumber;

        public UserInfo(String name, String phoneNumber) {
            this.name = name;
            this.phoneNumber = phoneNumber;
        }
    }
}
