/*
 * Holds one int id, set through setId, with no getter.
 */
package com.cylato.entity;

import java.io.Serializable;

public class RefundBody implements Serializable {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
