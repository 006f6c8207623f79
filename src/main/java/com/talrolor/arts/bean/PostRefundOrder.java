/*
 * Set once through its constructor and never changed, since it has no setters or getters. members
 * reuses RefundBean.MembersBean, so members offered for refund can be sent back unchanged.
 */
package com.talrolor.arts.bean;

import java.util.List;

/**
 * A refund asked for an arts order: how many tickets, or which members.
 */
public class PostRefundOrder {
    private String order_id;
    private int num;
    private List<RefundBean.MembersBean> members;

    public PostRefundOrder(String order_id, int num, List<RefundBean.MembersBean> members) {
        this.order_id = order_id;
        this.num = num;
        this.members = members;
    }
}
