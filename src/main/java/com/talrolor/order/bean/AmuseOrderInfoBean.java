/*
 * Carries amusement-order flags from an order entry; getReturn_type turns the numeric return_type
 * into a boolean that is true only when the value equals 1.
 */
package com.talrolor.order.bean;

public class AmuseOrderInfoBean {

    private int order_type;

    /**
     * 是否可退款	1支持退款
     */
    private int return_type;

    private int support_key;

    public boolean getReturn_type() {
        return return_type == 1;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getSupport_key() {
        return support_key;
    }
}
