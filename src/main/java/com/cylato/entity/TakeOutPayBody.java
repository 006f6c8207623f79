/*
 * Write-only request body for paying a takeout order: pay type, card number, order id and channel.
 * Each is set before sending; an unset int stays 0 and an unset string stays null.
 */
package com.cylato.entity;

import java.io.Serializable;

public class TakeOutPayBody implements Serializable {
    private int pay_type;
    private String card_no;
    private int order_id;
    private String channel;

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
