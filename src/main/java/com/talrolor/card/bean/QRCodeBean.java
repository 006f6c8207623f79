/*
 * Holds a generated payment QR code: the card number it belongs to, the QR code ID and the pay
 * code, each a string with a getter and a setter.
 */
package com.talrolor.card.bean;

public class QRCodeBean {

    private String card_no;//卡号
    private String qrcode_id;//二维码ID
    private String pay_code;//付款码

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getQrcode_id() {
        return qrcode_id;
    }

    public void setQrcode_id(String qrcode_id) {
        this.qrcode_id = qrcode_id;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }
}
