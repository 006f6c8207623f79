/*
 * Wraps one order's detail response. order_info reuses OrderListEntity, so the detail screen reads
 * the same order fields as the list rows do, while other_info adds title and description pairs.
 * payType and payH5 repeat the payment choice found in ConsumeEntity, and service_phone is a plain
 * string with no format check.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A play-freely order's detail: the order, further lines, how it is paid and the venue's phone.
 */
public class OrderDetailEntity implements Serializable {
    private OrderListEntity order_info;
    private List<OtherInfoBean> other_info;
    private int payType;
    private String payH5;
    private String service_phone;

    public OrderListEntity getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderListEntity order_info) {
        this.order_info = order_info;
    }

    public List<OtherInfoBean> getOther_info() {
        return other_info;
    }

    public void setOther_info(List<OtherInfoBean> other_info) {
        this.other_info = other_info;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayH5() {
        return payH5;
    }

    public void setPayH5(String payH5) {
        this.payH5 = payH5;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    /**
     * One extra line of the detail page, a title with its description text; the list keeps the
     * lines in the order they arrive.
     */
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
