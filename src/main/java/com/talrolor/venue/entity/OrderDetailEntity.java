/*
 * Read-only, Serializable form of the order detail reply that VenueOrderDetailModel.detail
 * returns. It has the same order, phone and section fields as the rev.bean class of the same name,
 * plus the two payment fields. It refers to this package's OrderListEntity, whose ids are Strings.
 */
package com.talrolor.venue.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A venue order's detail: the order, the service phone, its sections and how it is paid (payType 0 in the app, else the payH5 page).
 */
public class OrderDetailEntity implements Serializable {
    private OrderListEntity order_info;
    private String service_phone;
    private List<OtherInfoBean> other_info;
    private int payType;
    private String payH5;

    public OrderListEntity getOrder_info() {
        return order_info;
    }

    public String getService_phone() {
        return service_phone;
    }

    public List<OtherInfoBean> getOther_info() {
        return other_info;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayH5() {
        return payH5;
    }

    /**
     * A titled section of the order detail with its lines.
     */
    public static class OtherInfoBean implements Serializable {
        private String title;
        private String right_title;
        private List<SubTitleBean> sub_title;

        public String getTitle() {
            return title;
        }

        public String getRight_title() {
            return right_title;
        }

        public List<SubTitleBean> getSub_title() {
            return sub_title;
        }
    }
}
