/*
 * Groups an order id with the chosen ticket ids, partner ids, refund reasons and a refund amount
 * kept as a string. Every field is set only by the constructor, and none has a getter.
 */
package com.talrolor.ticket.ui.refund.bean;

import java.util.List;

public class PostRefundData {
    String orderId;
    List<String> ticketIdList;
    List<String> partnerIdList;
    List<String> refundReason;
    private String refundAmount;


    public PostRefundData(String orderId, List<String> ticketIdList, List<String> partnerIdList,
                          List<String> refundReason, String refundAmount) {
        this.orderId = orderId;
        this.ticketIdList = ticketIdList;
        this.partnerIdList = partnerIdList;
        this.refundReason = refundReason;
        this.refundAmount = refundAmount;
    }
}
