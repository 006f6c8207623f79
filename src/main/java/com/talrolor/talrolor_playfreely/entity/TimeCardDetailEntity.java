/*
 * Wraps an owned time card's detail. card_detail reuses TimeCardEntity for the card itself,
 * order_info holds the order and QR code data, and other_info adds titled lines. The nested beans
 * declare getters only, so nothing in this class ever sets their fields.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An owned time card's detail: the card, its order (with the QR code) and further lines.
 */
public class TimeCardDetailEntity implements Serializable {
    private TimeCardEntity card_detail;
    private OrderInfoBean order_info;
    private List<OtherInfoBean> other_info;

    public TimeCardEntity getCard_detail() {
        return card_detail;
    }

    public void setCard_detail(TimeCardEntity card_detail) {
        this.card_detail = card_detail;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public List<OtherInfoBean> getOther_info() {
        return other_info;
    }

    public void setOther_info(List<OtherInfoBean> other_info) {
        this.other_info = other_info;
    }

    /**
     * The card's order and the QR code the venue scans.
     */
    public static class OrderInfoBean implements Serializable {
        private String order_id;
        private String card_no;
        private String qrcode_id;
        private String qrcode_url;

        public String getOrder_id() {
            return order_id;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getQrcode_id() {
            return qrcode_id;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }
    }

    /**
     * Unlike OrderDetailEntity.OtherInfoBean, this bean names its text field desc_text, so the two
     * cannot stand in for each other unless the field is mapped across.
     */
    public static class OtherInfoBean implements Serializable {
        private String title;
        private String desc_text;

        public String getTitle() {
            return title;
        }

        public String getDesc_text() {
            return desc_text;
        }
    }
}
