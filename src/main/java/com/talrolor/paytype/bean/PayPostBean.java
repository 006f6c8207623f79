/*
 * Request body for put_payOrder that maps a numeric pay_type to a channel name. The fields have no
 * getters, so they are only read by whatever serializes the body.
 */
package com.talrolor.paytype.bean;

public class PayPostBean {
    private int order_id;
    private String channel;
    private String extra;
    private int pay_type;
    private String card_no;

    public PayPostBean(int order_id, int pay_type) {
        this.order_id = order_id;
        this.pay_type = pay_type;
        // Only codes 1 and 2 get a channel; any other code leaves channel null.
        if (pay_type == 1) {
            channel = "alipay";
        } else if (pay_type == 2) {
            channel = "wx";
        }
    }

    /**
     * card_no is kept only for codes other than 1 and 2. For example, (5, 3, "123") stores the
     * card, but (5, 1, "123") drops it.
     */
    public PayPostBean(int order_id, int pay_type, String card_no) {
        this.order_id = order_id;
        this.pay_type = pay_type;
        if (pay_type == 1) {
            channel = "alipay";
        } else if (pay_type == 2) {
            channel = "wx";
        } else {
            //其他支付方式，提交卡号
            this.card_no = card_no;
        }
    }

}
