/*
 * Request body for put_payOrder_tickets carrying order id, payment id and card number; extra is
 * never assigned here.
 */
package com.talrolor.paytype.bean;

public class PayTicketPostBean {
    private int orderId;
    private int payId;
    private String cardNo;
    private String extra;

    public PayTicketPostBean(int orderId, int payId, String cardNo) {
        this.orderId = orderId;
        this.cardNo = cardNo;
        this.payId = payId;
    }

}
