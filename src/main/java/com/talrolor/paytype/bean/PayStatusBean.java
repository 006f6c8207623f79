/*
 * Serializable payment result handed to PayStatusActivity under the "data" extra. It holds the
 * status code, order id, message, button texts, and optionally the payment method name and card
 * number. One constructor builds it from a numeric amount; the other takes name, card number and a
 * preformatted amount. type and SuccessMessage are set afterwards and steer how the result screen
 * labels the outcome.
 */
package com.talrolor.paytype.bean;

import com.talrolor.library.utils.StringUtils;

import java.io.Serializable;

public class PayStatusBean implements Serializable {
    private int status;
    private String buttonTopText;//按钮文字
    private String buttonBottomText;//按钮文字
    private int order_id;
    private String msg;
    private String card_no;
    private String name;
    private String operateMoney;   //储值支付成功展示
    private String SuccessMessage;

    /**
     * Prefixes "¥ " and passes the stored text through StringUtils.subZeroAndDot. This is the
     * amount PayStatusActivity displays on success.
     */
    public String getOperateMoney() {
        return "¥ " + StringUtils.subZeroAndDot(operateMoney);
    }

    public void setOperateMoney(String operateMoney) {
        this.operateMoney = operateMoney;
    }

    /**
     * Set only by the amount-based constructor; the card-based constructor leaves it at 0.
     */
    private double pay_amount;
    private int type;

    /**
     * Amount-based result; name and card_no stay null, and operateMoney, which the result screen
     * shows, is the amount paid.
     */
    public PayStatusBean(int status, int order_id, String msg, double pay_amount, String buttonTopText, String buttonBottomText) {
        this.order_id = order_id;
        this.status = status;
        this.msg = msg;
        this.pay_amount = pay_amount;
        // String.valueOf renders 12.5 as "12.5" and 12 as "12.0", before getOperateMoney formats
        // it.
        this.operateMoney = String.valueOf(pay_amount);
        this.buttonTopText = buttonTopText;
        this.buttonBottomText = buttonBottomText;
    }

    /**
     * Card-based result. pay_amount stays 0, so getPay_amount reports a zero amount, while
     * operateMoney holds the text supplied here.
     */
    public PayStatusBean(int status, int order_id, String msg, String name,String card_no,
                         String operateMoney, String buttonTopText, String buttonBottomText) {
        this.order_id = order_id;
        this.status = status;
        this.msg = msg;
        this.name = name;
        this.card_no = card_no;
        this.operateMoney = operateMoney;
        this.buttonTopText = buttonTopText;
        this.buttonBottomText = buttonBottomText;
    }

    public int getStatus() {
        return status;
    }

    public String getButtonTopText() {
        return buttonTopText;
    }

    public String getButtonBottomText() {
        return buttonBottomText;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getMsg() {
        return msg;
    }


    public String getCard_no() {
        return card_no;
    }

    public String getName() {
        return name;
    }

    /**
     * Built from pay_amount rather than operateMoney, so it differs from getOperateMoney whenever
     * the card-based constructor was used.
     */
    public String getPay_amount() {
        return "¥ " + StringUtils.subZeroAndDot(String.valueOf(pay_amount));
    }

    /**
     * Defaults to 0 unless set. PayStatusActivity compares it against the PayUtils type constants.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Null unless set, and the result screen then falls back to its default success text.
     */
    public void setSuccessMessage(String successMessage) {
        SuccessMessage = successMessage;
    }

    public String getSuccessMessage() {
        return SuccessMessage;
    }

    public void setButtonBottomText(String buttonBottomText) {
        this.buttonBottomText = buttonBottomText;
    }

    /**
     * Includes only status, the button texts and order_id.
     */
    @Override
    public String toString() {
        return "PayStatusBean{" +
                "status=" + status +
                ", buttonTopText='" + buttonTopText + '\'' +
                ", buttonBottomText='" + buttonBottomText + '\'' +
                ", order_id=" + order_id +
                '}';
    }
}
