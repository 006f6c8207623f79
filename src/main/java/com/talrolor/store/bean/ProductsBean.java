/*
 * Carries one mall order product line as read-only data; any field the source did not fill reads
 * as null or 0. Two parallel field sets exist, sku/price/num and
 * product_sku/product_price/product_num, and nothing here maps one onto the other, so reading the
 * set that was not filled yields null or 0. Prices are Strings and must be parsed before
 * arithmetic.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One product line of a mall order (list, detail, refund and comment screens).
 */
public class ProductsBean implements Serializable {
    private String order_product_id;
    private String product_id;
    private String product_name;
    private String product_image;
    private String sku;
    private String price;
    private int num;
    private String product_sku;
    private String product_price;
    private int product_num;
    private String product_original_price;
    /**
     * state, is_comment, return_type and refundType are plain ints with no named constants here,
     * so their meanings come only from the code that reads them; refund_state is a String, unlike
     * the int state.
     */
    private int state;
    private int is_comment;
    private int return_type;
    private String exchanged_text;
    private String refund_state;
    private String refund_id;
    private int refundType;

    public String getOrder_product_id() {
        return order_product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public String getProduct_price() {
        return product_price;
    }

    public int getProduct_num() {
        return product_num;
    }

    public String getProduct_original_price() {
        return product_original_price;
    }

    public int getState() {
        return state;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public int getReturn_type() {
        return return_type;
    }

    public String getExchanged_text() {
        return exchanged_text;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public String getRefund_id() {
        return refund_id;
    }

    public int getRefundType() {
        return refundType;
    }
}
