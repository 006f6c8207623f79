/*
 * Wraps one order-list entry as its order_info and supplier_info parts; getOther_info returns
 * order_info.
 */
package com.talrolor.order.bean;

public class OrderBaseBean {
    OrderInfoBean order_info;
    SupplierInfo supplier_info;

    public OrderInfoBean getOther_info() {
        return order_info;
    }
    public SupplierInfo getSupplier_info() {
        return supplier_info;
    }
}
