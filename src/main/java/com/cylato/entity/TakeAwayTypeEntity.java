/*
 * One status tab for takeaway orders: a read-only id and display name.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * A takeaway order status tab.
 */
public class TakeAwayTypeEntity implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
