/*
 * Holds one product of an order: ids, name, image, a String price, num, is_comment, return_type
 * and an sku String. Unlike most classes here, product_id, sku_id and num have setters, so a
 * caller can build or adjust an entry as well as read one.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * A product of a mall order.
 */
public class ProductsBean implements Serializable {
    private int product_id;
    /**
     * Has a setter but no getter, so it can be written but not read back through this class.
     */
    private int sku_id;
    private String product_name;
    private String product_image;
    private String price;
    private int num;
    /**
     * is_comment and return_type are ints read only through getters, and 0 when never written.
     */
    private int is_comment;
    private int return_type;
    private String sku;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public int getReturn_type() {
        return return_type;
    }

    public String getSku() {
        return sku;
    }
}
