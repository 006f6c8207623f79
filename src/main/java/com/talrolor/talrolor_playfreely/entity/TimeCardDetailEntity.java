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

    public static class OrderInfoBean implements Serializable {
        private int id;
        private String order_no;
        private String qrcode_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public void setQrcode_url(String qrcode_url) {
            this.qrcode_url = qrcode_url;
        }

    }

    public static class OtherInfoBean implements Serializable {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }

}
