/*
 * Serializable product line of product id, sku id and count, set only by the constructor and with
 * no getters.
 */
package com.talrolor.coupon.bean;

import java.io.Serializable;

public class ProductsBean implements Serializable {
    private String product_id;
    private String sku_id;
    private int num;

    public ProductsBean(String product_id, String sku_id, int num) {
        this.product_id = product_id;
        this.sku_id = sku_id;
        this.num = num;
    }
}
