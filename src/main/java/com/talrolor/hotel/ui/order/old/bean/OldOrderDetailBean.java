/*
 * Holds the old order-detail response. Its snake_case fields mirror the response keys and hold
 * order data, hotel data, refund and check-in text, and a list of label/value rows that the detail
 * adapter displays. Two int flags are exposed as booleans with different rules, described at their
 * getters. Implementing Serializable lets the object be placed in an Intent or Bundle.
 */
package com.talrolor.hotel.ui.order.old.bean;

import com.talrolor.hotel.bean.HotelInfoBean;

import java.io.Serializable;
import java.util.List;

public class OldOrderDetailBean implements Serializable {


    private String hotel_refund_desc;
    private String activity_note;
    private int activity_state;
    private String hotel_checkin_desc;
    private List<OtherInfoBean> other_info;
    private String hotel_refund_url;
    private int is_refund; // 是否有退款功能。0：没有   1：有

    public OrderBaseBean getOrder_info() {
        return order_info;
    }

    private OrderBaseBean order_info;
    private HotelInfoBean hotel_info;

    public HotelInfoBean getHotel_info() {
        return hotel_info;
    }

    public void setHotel_info(HotelInfoBean hotel_info) {
        this.hotel_info = hotel_info;
    }

    public String getHotel_refund_desc() {
        return hotel_refund_desc;
    }

    public void setHotel_refund_desc(String hotel_refund_desc) {
        this.hotel_refund_desc = hotel_refund_desc;
    }

    public String getActivity_note() {
        return activity_note;
    }

    /**
     * Any non-zero state counts as open: 0 gives false, while 1, 2 or -1 all give true.
     */
    public boolean getActivity_state_open() {
        return activity_state == 0 ? false : true;
    }

    public String getHotel_checkin_desc() {
        return hotel_checkin_desc;
    }


    /**
     * One label/value row of the order details; title is the left label and right_title the value
     * shown and copied.
     */
    public class OtherInfoBean {
        private String title;
        private String right_title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRight_title() {
            return right_title;
        }

        public void setRight_title(String right_title) {
            this.right_title = right_title;
        }
    }

    public List<OtherInfoBean> getOther_info() {
        return other_info;
    }

    public void setOther_info(List<OtherInfoBean> other_info) {
        this.other_info = other_info;
    }

    /**
     * Only exactly 1 counts as refundable: 0 and 2 both give false, in line with the field's note.
     */
    public boolean getIs_refund() {
        return is_refund == 1 ? true : false;
    }

    public String getHotel_refund_url() {
        return hotel_refund_url;
    }
}
