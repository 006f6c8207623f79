/*
 * Pairs an order id with a list of ticket ids, set once through the constructor and read by no
 * getter.
 */
package com.talrolor.ticket.ui.refund.bean;

import java.util.List;

public class CheckRefundData {
    String orderId;
    List<String> ticketIdList;

    public CheckRefundData(String orderId, List<String> ticketIdList) {
        this.orderId = orderId;
        this.ticketIdList = ticketIdList;
    }
}
