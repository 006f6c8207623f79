/*
 * Holds a name and a price, both Strings with getters and setters, so a caller can build an entry
 * itself as well as read one; both stay null until set.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * A line of an activity order's price list (name and value).
 */
public class ActivitiesPriceEntity implements Serializable {
    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
