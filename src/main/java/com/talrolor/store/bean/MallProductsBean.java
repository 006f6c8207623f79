/*
 * Builds one request line through setters: product and SKU ids as strings, and a count as an int
 * that stays 0 until setNum is called.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One product line sent to verify or place an order: product, SKU and count.
 */
public class MallProductsBean implements Serializable {
    private String product_id;
    private String sku_id;
    private int num;
    private String cart_id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    /**
     * There is no getter for cart_id, so the value set here is read only through serialization or
     * reflection.
     */
    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
