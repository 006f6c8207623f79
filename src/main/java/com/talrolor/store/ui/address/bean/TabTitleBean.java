/*
 * Mutable pair of an int id and a display name, both set through setters; id reads 0 and name
 * reads null until set.
 */
package com.talrolor.store.ui.address.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of the region picker: the region picked at that level, or "please choose".
 */
public class TabTitleBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
