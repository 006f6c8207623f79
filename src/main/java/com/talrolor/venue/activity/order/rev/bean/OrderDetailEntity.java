/*
 * Holds an order detail reply in read-only form: the fields have getters but no setters. The class
 * and its nested section type are Serializable, so the whole object can be put in an Intent or
 * Bundle.
 */
package com.talrolor.venue.activity.order.rev.bean;

import java.io.Serializable;
import java.util.List;
import com.talrolor.venue.entity.SubTitleBean;

/**
 * An order's detail as the order detail screen reads it: the order, the service phone and its sections.
 */
public class OrderDetailEntity implements Serializable {
    /**
     * This package's OrderListEntity, whose ids are ints, not the venue.entity class with String
     * ids.
     */
    private OrderListEntity order_info;
    private String service_phone;
    private List<OtherInfoBean> other_info;

    public OrderListEntity getOrder_info() {
        return order_info;
    }

    public String getService_phone() {
        return service_phone;
    }

    public List<OtherInfoBean> getOther_info() {
        return other_info;
    }

    /**
     * A titled section of the order detail with its lines.
     */
    public static class OtherInfoBean implements Serializable {
        private String title;
        private String right_title;
        /**
         * The lines reuse venue.entity's SubTitleBean.
         */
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
