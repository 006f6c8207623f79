/*
 * Read-only order product line holding ids, a name, an image, SKU text, a String price, a count
 * and three int flags, matching the first ten fields of com.talrolor.store.bean.ProductsBean. It
 * shares that class's simple name, so a file using both must fully qualify one of them.
 */
package com.talrolor.store.oldrev.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One product line of an order in the older order detail.
 */
public class ProductsBean implements Serializable {
    private String order_product_id;
    private String product_id;
    private String product_name;
    private String product_image;
    private String sku;
    private String price;
    private int num;
    private int state;
    private int is_comment;
    private int return_type;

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

    public int getState() {
        return state;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public int getReturn_type() {
        return return_type;
    }
}
