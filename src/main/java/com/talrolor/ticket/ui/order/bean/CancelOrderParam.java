/*
 * Single-field body holding the order id given at construction.
 */
package com.talrolor.ticket.ui.order.bean;

/**
 * The body of TicketApi.cancelOrder.
 */
public class CancelOrderParam {
    String orderId;

    public CancelOrderParam(String orderId) {
        this.orderId = orderId;
    }
}
