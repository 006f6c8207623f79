/*
 * Read-only category row holding an id, a name, a description, a small image URL and a price kept
 * as a String, so it is shown as received and must be parsed before any arithmetic.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One product of a goods category list.
 */
public class ProductItemBean implements Serializable {
    private String id;
    private String name;
    private String description;
    private String small_img;
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getPrice() {
        return price;
    }
}
