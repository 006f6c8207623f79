/*
 * Write-only request body for a withdrawal. Every field has a setter and none has a getter, so the
 * object is filled field by field and then sent as a whole.
 */
package com.talrolor.card.bean;

/**
 * A withdrawal as posted: the payee account, the card and the amount.
 */
public class CashDetermineEntity {

    private String account;//支付宝账号或微信openid
    /**
     * The holder's identity document number.
     */
    private String id_no;
    private String user_name;
    private String user_card_id;
    private String card_type;
    private String card_no;
    private String channel;//alipay/wx
    /**
     * Kept as a string, so the amount goes out exactly as set, with no numeric check here.
     */
    private String amount;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_card_id(String user_card_id) {
        this.user_card_id = user_card_id;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
