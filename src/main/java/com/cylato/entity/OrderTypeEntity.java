/*
 * Holds an int id and a name, both read-only; id reads 0 and name null until written.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * An order status tab (its id and name).
 */
public class OrderTypeEntity implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
