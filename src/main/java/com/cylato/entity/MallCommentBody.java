/*
 * Holds the order_id, product_id and content of one comment, set through setters only. Unset ids
 * stay 0 and unset content stays null.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * A comment on a product of a mall order.
 */
public class MallCommentBody implements Serializable {
    private int order_id;
    private int product_id;
    private String content;

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
