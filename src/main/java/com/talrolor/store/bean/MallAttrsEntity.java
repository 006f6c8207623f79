/*
 * Immutable cart line: the constructor fixes product_id, sku_id and num and only getters follow,
 * so a changed count needs a new object.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods put into the cart: product, SKU and count.
 */
public class MallAttrsEntity implements Serializable {
    private String product_id;
    private String sku_id;
    private int num;

    public MallAttrsEntity(String product_id, String sku_id, int num) {
        this.product_id = product_id;
        this.sku_id = sku_id;
        this.num = num;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public int getNum() {
        return num;
    }
}
