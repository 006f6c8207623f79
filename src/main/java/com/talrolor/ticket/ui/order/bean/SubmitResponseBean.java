/*
 * Plain holder for the submit answer; it has no setters or constructor, so its fields are filled
 * when the response is parsed, and the presenter hands the view both the whole bean and its id.
 */
package com.talrolor.ticket.ui.order.bean;

/**
 * TicketApi.submitOrder's answer: the order id, how it is paid (0 the app's pay screen, else the H5 page) and its type.
 */
public class SubmitResponseBean {
    private String id;
    private int payType;
    private String payH5;
    private int type;

    public String getId() {
        return id;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayH5() {
        return payH5;
    }

    public int getType() {
        return type;
    }
}
