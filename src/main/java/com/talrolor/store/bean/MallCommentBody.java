/*
 * Mutable comment request on one product of an order, set field by field before sending. order_id
 * is an int here while order_product_id and product_id are strings, so callers holding a string
 * order id must parse it.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on one product of an order, with its photos.
 */
public class MallCommentBody implements Serializable {
    /**
     * Defaults to 0 if setOrder_id is never called.
     */
    private int order_id;
    private String order_product_id;
    private String product_id;
    private String comment;
    /**
     * Stored by reference, so the caller's list is what gets sent.
     */
    private List<String> photos;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_product_id() {
        return order_product_id;
    }

    public void setOrder_product_id(String order_product_id) {
        this.order_product_id = order_product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
