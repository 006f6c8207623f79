/*
 * Holds one hotel order's detail: the order, the hotel, refund and check-in text, a list of title
 * and right-title rows, pay data and a coupon list, with field names that mirror the keys in the
 * comments, e.g. hotel_refund_desc. Two int flags, activity_state and is_refund, are read back
 * only through boolean getters, so callers never see their raw numbers, while payType keeps its
 * int getter.
 */
package com.talrolor.hotel.bean;

import com.talrolor.coupon.bean.CouponItemBean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {


    private OrderBean order_info;


    private HotelInfoBean hotel_info;


    /**
     * "hotel_refund_desc":"退款规则"
     */

    private String hotel_refund_desc;


    /**
     * "activity_note":"特别说明",
     * "activity_state":活动状态 0:不允许 1:允许
     * "hotel_checkin_desc":"入住说明",
     * "other_info":[
     * {
     * "title":"列表名称",
     * "right_title":"列表内容"
     * }
     * ]
     */

    private String activity_note;
    /**
     * activity_state has no int getter; getActivity_state_open tests it against 0, so any nonzero
     * value such as 2 reads as allowed.
     */
    private int activity_state;
    private String hotel_checkin_desc;


    private List<OtherInfoBean> other_info;
    /**
     * is_refund is exposed only through getIs_refund, which is true for exactly 1; 0, 2 or any
     * other value reads as false.
     */
    private int is_refund;
    /**
     * payType, payH5, hotel_refund_url and couponList have getters but no setters in this class.
     */
    int payType;
    String payH5;
    String hotel_refund_url;
    List<CouponItemBean> couponList;

    public List<CouponItemBean> getCouponList() {
        return couponList;
    }


    public String getHotel_refund_url() {
        return hotel_refund_url;
    }

    /**
     * 支付H5地址
     */
    public String getPayH5() {
        return payH5;
    }

    public OrderBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderBean order_info) {
        this.order_info = order_info;
    }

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
     * Uses != 0 rather than == 1, unlike getIs_refund, so the two flags treat a value of 2
     * differently: true here, false there.
     */
    public boolean getActivity_state_open() {
        return activity_state != 0;
    }

    public String getHotel_checkin_desc() {
        return hotel_checkin_desc;
    }

    public List<OtherInfoBean> getOther_info() {
        return other_info;
    }

    public void setOther_info(List<OtherInfoBean> other_info) {
        this.other_info = other_info;
    }

    public boolean getIs_refund() {
        return is_refund == 1;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * One row of other_info, pairing a list title with the content shown at its right.
     */
    public class OtherInfoBean implements Serializable {
        /**
         * "title":"列表名称",
         * "right_title":"列表内容"
         */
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
}
