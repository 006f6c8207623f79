/*
 * Carries a refund's detail as read-only data: numeric status and order_type, product lines as the
 * package-level ProductsBean, display rows and a title pair. Absent lists and the message object
 * read as null, so check them before iterating or dereferencing.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A refund's detail: status, products, information rows and the status message.
 */
public class RefundDetailEntity implements Serializable {
    private int status;
    private int order_type;
    private List<ProductsBean> products;
    private List<DistributionInfoBean> distribution_info;
    private RefundMsgBean refund_msg;

    public int getStatus() {
        return status;
    }

    public int getOrder_type() {
        return order_type;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<DistributionInfoBean> getDistribution_info() {
        return distribution_info;
    }

    public RefundMsgBean getRefund_msg() {
        return refund_msg;
    }

    /**
     * Separate from MallRefundDetailEntity.RefundMsgBean even though the fields match, so one
     * cannot be assigned to the other.
     */
    public static class RefundMsgBean implements Serializable {
        private String title;
        private String sub_title;

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }
    }
}
