/*
 * Carries the details of a scanned QR code's amount; the presenter's QR-code request is typed with
 * this class, and each field is exposed only through a getter, with no setters.
 */
package com.talrolor.venue.activity.paybill.bean;

public class QrcodeBean {

    /**
     * The amount and the discount rate stay as strings and are not parsed here.
     */
    String amount;
    String discount_rate;//折扣率
    int pay_type;
    int status;
    String error_message;
    String consume_title;//消费的业务标题
    String consume_description;
    String store_name;//门店名字

    public String getAmount() {
        return amount;
    }

    public String getDiscount_rate() {
        return discount_rate;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getStatus() {
        return status;
    }

    public String getError_message() {
        return error_message;
    }

    public String getConsume_title() {
        return consume_title;
    }

    public String getConsume_description() {
        return consume_description;
    }

    public String getStore_name() {
        return store_name;
    }
}
