/*
 * Holds one mall order as listed: supplier, ids, prices, timing for the pay countdown, status
 * codes and its products. It is Serializable so it can travel in a Bundle, and it exposes only
 * getters. Prices and ids are strings; MallOrderAdapter parses id to int and total_price to double
 * when it builds buttons or payment requests.
 */
package com.talrolor.store.ui.orders.bean;

import com.talrolor.store.bean.ProductsBean;

import java.io.Serializable;
import java.util.List;

public class MallOrderItemEntity implements Serializable {
    private String id;
    private String supplier_name;
    private String supplier_id;
    private String order_no;
    private String total_price;
    private String refund_price;
    private String  order_created_time;
    private String  order_created_at;
    /**
     * Passed to PayTimeView.start together with order_created_at for status 1 orders, to work out
     * the remaining pay time.
     */
    private int wait_payment_time;
    /**
     * Selects the status color and the buttons in MallOrderAdapter. order_status_name is the text
     * shown, and it is replaced when the pay time has run out.
     */
    private int status;
    private String order_status_name;
    /**
     * Value 2 shows the orderType tag; value 1 adds the type 5 button at statuses 9 and 10.
     */
    private int order_type;
    //0 支付页面支付   其他 H5支付
    private int payType;
    private String payH5;
    private List<ProductsBean> products;

    public String getId() {
        return id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getRefund_price() {
        return refund_price;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public String getOrder_created_at() {
        return order_created_at;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public int getStatus() {
        return status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayH5() {
        return payH5;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

}
