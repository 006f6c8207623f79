/*
 * Holds refund page data for an order: order and hotel info, refund text, the refund amount as a
 * string, a refund URL and the reasons the user can pick. Each Reason carries a code, a display
 * value and a mutable isCheck flag. Equality and hashing use only code, so two reasons with the
 * same code but different text or check state count as equal.
 */
package com.talrolor.hotel.bean;

import java.util.List;

public class RefundDetailBean {

    private OrderBean order_info;
    private HotelInfoBean hotel_info;

    /**
     * "hotel_refund_desc":"退款说明"
     */

    String hotel_refund_desc;
    List<Reason> refund_reason;
    /**
     * "refund_price":"退款金额"
     */
    String refund_price;


    String hotel_refund_url;

    public OrderBean getOrder_info() {
        return order_info;
    }

    public HotelInfoBean getHotel_info() {
        return hotel_info;
    }

    public String getHotel_refund_desc() {
        return hotel_refund_desc;
    }

    public List<Reason> getRefund_reason() {
        return refund_reason;
    }

    public String getRefund_price() {
        return refund_price;
    }

    public String getHotel_refund_url() {
        return hotel_refund_url;
    }

    /**
     * Because equals and hashCode ignore value and isCheck, a set of Reasons keeps one entry per
     * code, whatever its check state; a null code equals only another null code and hashes to 0.
     */
    public static class Reason {
        String code;
        String value;
        boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getValue() {
            return value;
        }

        public String getCode() {
            return code;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Reason reason = (Reason) o;

            return code != null ? code.equals(reason.code) : reason.code == null;
        }

        @Override
        public int hashCode() {
            return code != null ? code.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Reason{" +
                    "code='" + code + '\'' +
                    ", value='" + value + '\'' +
                    ", isCheck=" + isCheck +
                    '}';
        }
    }

}
