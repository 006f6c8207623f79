/*
 * Holds the confirm-order details for one booking: total price and discount, the extra partner
 * fields and how many partners are needed, identity-check flags, the chosen tickets, the refund
 * rule, the purchase notice, coupon data and an order note. SetWebPresenter takes an instance from
 * the records of the confirm-order response. SeatWebActivity puts it in the extras bundle under
 * "data" and passes it to ConfirmOrderActivity. Apart from setTicketInfo the class has only
 * getters, so its values come from whoever builds it. It and its nested TicketInfo implement
 * Serializable so they can travel in a Bundle.
 */
package com.talrolor.ticket.ui.book.bean;

import com.talrolor.ticket.bean.RefundRuleBean;
import com.talrolor.ticket.ui.coupon.use.bean.CouponBean;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderData implements Serializable {
    /**
     * Prices are kept as strings exactly as received, so they are not parsed as numbers here.
     */
    private String totalPrice;
    private String discountAmount;
    private List<ConfirmPartnersInfoBean> partnersInfo;
    private int partnersCount;
    private String purchaseAuthName;
    private boolean isRealNameAuth;
    private boolean isVerifyHotelIdentity;
    private List<TicketInfo> ticketInfo;
    private RefundRuleBean refundRule;
    private String noticeName;         //购票须知名称
    private String noticeUrl;          //购票须知Url
    private String lockedNo;
    /**
     * Kept as a raw int and returned unchanged by getCanUseCoupon, so the caller decides what each
     * value means.
     */
    private int canUseCoupon;
    private int canUseCouponCount;
    private List<CouponBean> coupons;
    private String orderNote;          //订单说明
    private String sessionDesc;

    public String getLockedNo() {
        return lockedNo;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public boolean getIsRealNameAuth(){
        return isRealNameAuth;
    }

    public String getSessionDesc() {
        return sessionDesc;
    }

    public List<TicketInfo> getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(List<TicketInfo> ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public int getPartnersCount() {
        return partnersCount;
    }

    public List<ConfirmPartnersInfoBean> getPartnersInfo() {
        return partnersInfo;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public RefundRuleBean getRefundRule() {
        return refundRule;
    }

    public boolean isVerifyHotelIdentity() {
        return isVerifyHotelIdentity;
    }

    public int getCanUseCoupon() {
        return canUseCoupon;
    }

    public int getCanUseCouponCount() {
        return canUseCouponCount;
    }

    public List<CouponBean> getCoupons() {
        return coupons;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Describes one chosen ticket: its id, sale and original price, level name, an admission flag
     * and parallel lists of seat names and seat ids.
     */
    public static class TicketInfo implements Serializable {
        private String id;
        private String salePrice;
        private String originalPrice;
        private String ticketLevelName;
        private int admissionTicket; // 是否是入场券 1-是
        private List<String> seatName; // 座位名称
        private List<String> seatId; // 座位id

        public String getId() {
            return id;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getTicketLevelName() {
            return ticketLevelName;
        }

        /**
         * Turns the int flag into a boolean: 1 gives true, while 0 or any other value gives false.
         */
        public boolean getAdmissionTicket() {
            return admissionTicket == 1;
        }

        public List<String> getSeatName() {
            return seatName;
        }

        public List<String> getSeatId() {
            return seatId;
        }

        @Override
        public String toString() {
            // Only the id, the two prices and the level name are printed; the admission flag and
            // the seat lists are left out.
            return "TicketInfo{" +
                    "id='" + id + '\'' +
                    ", salePrice='" + salePrice + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    ", ticketLevelName='" + ticketLevelName + '\'' +
                    '}';
        }
    }
    
}
