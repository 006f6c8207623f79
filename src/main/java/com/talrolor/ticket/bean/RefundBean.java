/*
 * Refund page data: tickets, travellers, reason options, a notice URL and the rule set. Partners
 * and TicketInfo each carry a valid code, read as a boolean, plus an invalidReason string.
 * TicketInfo builds on TicketBaseBean through its id constructor and keeps prices as strings.
 * getPriceDouble parses the current price.
 */
package com.talrolor.ticket.bean;

import java.util.List;

public class RefundBean {

    List<TicketInfo> ticketInfo;
    List<Partners> partners;
    List<BaseValueBean> refundReason;
    private String noticeUrl;
    private RefundRuleBean refundRules;

    public List<TicketInfo> getTicketInfo() {
        return ticketInfo;
    }

    public List<Partners> getPartners() {
        return partners;
    }

    public List<BaseValueBean> getRefundReason() {
        return refundReason;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public RefundRuleBean getRefundRules() {
        return refundRules;
    }

    public static class Partners {

        private String id;
        private String name;
        private String invalidReason;
        private int valid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * 1 maps to true; 0 or any other code maps to false.
         */
        public boolean getValid() {
            return valid == 1;
        }

        public String getInvalidReason() {
            return invalidReason;
        }
    }

    public static class TicketInfo extends TicketBaseBean {

        /**
         * Prints only price, count and seatName, leaving out the inherited fields and the refund
         * values.
         */
        @Override
        public String toString() {
            return "TicketInfo{" +
                    "price='" + price + '\'' +
                    ", count=" + count +
                    ", seatName='" + seatName + '\'' +
                    '}';
        }

        private String price;
        private String originalPrice;
        private int count;
        private String seatName;
        private int valid;
        private String invalidReason;
        private String refundPrice;
        private String ticketId;

        public String getOriginalPrice() {
            return originalPrice;
        }

        /**
         * Passes the id to TicketBaseBean; the fields declared here stay unset.
         */
        public TicketInfo(String id) {
            super(id);
        }

        public String getPrice() {
            return price;
        }

        /**
         * Parses price, not originalPrice or refundPrice. Null or non-numeric text makes
         * Double.parseDouble throw.
         */
        public double getPriceDouble() {
            return Double.parseDouble(price);
        }

        public int getCount() {
            return count;
        }

        public String getSeatName() {
            return seatName;
        }

        public boolean getValid() {
            return valid == 1;
        }

        public String getInvalidReason() {
            return invalidReason;
        }

        public String getRefundPrice() {
            return refundPrice;
        }

        public String getTicketId() {
            return ticketId;
        }
    }

}
