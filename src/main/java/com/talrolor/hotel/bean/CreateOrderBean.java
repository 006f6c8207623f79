/*
 * Read-only order-creation result: an order id, a payment page string and a payment type code;
 * nothing here assigns them.
 */
package com.talrolor.hotel.bean;

public class CreateOrderBean {

    String order_id;
    String payH5;
    int payType;          // 1天下支付

    public int getPayType() {
        return payType;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPayH5() {
        return payH5;
    }
}
