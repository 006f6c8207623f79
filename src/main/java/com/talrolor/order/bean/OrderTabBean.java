/*
 * Read-only holder for a tab's id and label. With no setters or constructor, both fields keep
 * their defaults unless filled reflectively.
 */
package com.talrolor.order.bean;

/**
 * One tab of the unified order list; id is the status passed to the order list request.
 */
public class OrderTabBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
