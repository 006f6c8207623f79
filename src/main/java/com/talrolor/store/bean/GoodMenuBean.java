/*
 * Mutable id/name pair. GoodsPagerAdapter passes id as the menuid argument and uses name as the
 * page title.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One sub-category tab of a goods category.
 */
public class GoodMenuBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
