/*
 * Read-only holder for a business's id, name and venue_id. It has no setters or constructor, so
 * the fields keep their defaults unless filled reflectively.
 */
package com.talrolor.order.bean;

/**
 * The business an order belongs to (restaurant, shop, hotel ...).
 */
public class SupplierInfo {

    private int id;
    private String name;
    private int venue_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVenue_id() {
        return venue_id;
    }
}
