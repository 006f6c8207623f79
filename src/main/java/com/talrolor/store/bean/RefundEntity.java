/*
 * Read-only result holding the order id as an int, which is 0 when absent.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The refund just applied for.
 */
public class RefundEntity implements Serializable {
    private int order_id;

    public int getOrder_id() {
        return order_id;
    }
}
