/*
 * Mutable after-sale request whose order, order product and product ids, reason and photo strings
 * are set by the caller before sending. product_id can be set but has no getter, so it is not read
 * back through this class.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An after-sale application for one product of an order.
 */
public class MallApplyForAfterSalesBody implements Serializable {
    private String order_id;
    private String order_product_id;
    private String product_id;
    private String reason;
    /**
     * Stored by reference, so later changes to the caller's list show up in this body.
     */
    private List<String> photos;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_product_id() {
        return order_product_id;
    }

    public void setOrder_product_id(String order_product_id) {
        this.order_product_id = order_product_id;
    }

    public String getReason() {
        return reason;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
