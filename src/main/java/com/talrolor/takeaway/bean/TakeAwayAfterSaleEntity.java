/*
 * Holds the server's answer to an after-sale request: an int order id and a message string, with
 * plain getters and setters.
 */
package com.talrolor.takeaway.bean;

/**
 * Answer to an after-sale request.
 */
public class TakeAwayAfterSaleEntity {
    private int order_id;
    private String message;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
