/*
 * Mutable holder of one int id, which reads 0 until setId is called.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The order whose refund is asked for.
 */
public class RefundBody implements Serializable {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
