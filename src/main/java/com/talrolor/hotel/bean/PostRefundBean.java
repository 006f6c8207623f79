/*
 * Bundles an order id with the refund reasons to send for it; the list is kept as given, and
 * toString prints it through each Reason's own toString.
 */
package com.talrolor.hotel.bean;

import java.util.List;

public class PostRefundBean {

    String order_id;
    List<RefundDetailBean.Reason> refund_reason;

    public PostRefundBean(String order_id, List<RefundDetailBean.Reason> refund_reason) {
        this.order_id = order_id;
        this.refund_reason = refund_reason;
    }

    @Override
    public String toString() {
        return "PostRefundBean{" +
                "order_id='" + order_id + '\'' +
                ", refund_reason=" + refund_reason +
                '}';
    }
}
