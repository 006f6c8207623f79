/*
 * Serializable set of inputs for a payment screen: request parameters, target id, order id, the
 * two endpoint URLs from PayApi's @Url calls and the amount. These core values are set only by the
 * constructors and have no setters, so they are fixed once built. Button texts, order type and the
 * dialog flag have setters and can be adjusted after construction.
 */
package com.talrolor.paytype.bean;

import java.io.Serializable;

/**
 * Serializable lets the whole object travel as one value in a Bundle or Intent extra.
 */
public class PayIntentBean implements Serializable {
    String requestparams;//请求接口的头
    String id;//跳转到哪个支付界面
    String url_type;//接口地址
    String url_pay;//接口地址
    double pay_amount;//支付金额
    /**
     * Package-private like the four fields above, so code in the same package can read it without
     * the getter.
     */
    int order_id;
    private String buttonTopString;//支付成功之后跳转界面之后按钮文字
    private String buttonBottomString;//支付成功之后跳转界面之后按钮文字
    private int type;//订单类型
    private int pay_model;
    /**
     * 支付弹框是否显示
     */
    private boolean isShowDialog = true;

    public String getRequestparams() {
        return requestparams;
    }

    public String getId() {
        return id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getUrl_type() {
        return url_type;
    }

    public String getUrl_pay() {
        return url_pay;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    public String getButtonTopString() {
        return buttonTopString;
    }

    public void setButtonTopString(String buttonTopString) {
        this.buttonTopString = buttonTopString;
    }

    public String getButtonBottomString() {
        return buttonBottomString;
    }

    public void setButtonBottomString(String buttonBottomString) {
        this.buttonBottomString = buttonBottomString;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves isShowDialog true, the button texts null and type 0 until the setters are called.
     */
    public PayIntentBean(String requestparams, String id, int order_id, String url_type, String url_pay, double pay_amount) {
        this.requestparams = requestparams;
        this.id = id;
        this.order_id = order_id;
        this.url_type = url_type;
        this.url_pay = url_pay;
        this.pay_amount = pay_amount;
    }

    /**
     * Same as the six-argument constructor, but the caller chooses whether the payment dialog is
     * shown.
     */
    public PayIntentBean(String requestparams, String id, int order_id, String url_type, String url_pay, double pay_amount, boolean isShowDialog) {
        this.requestparams = requestparams;
        this.id = id;
        this.order_id = order_id;
        this.url_type = url_type;
        this.url_pay = url_pay;
        this.pay_amount = pay_amount;
        this.isShowDialog = isShowDialog;
    }
}
