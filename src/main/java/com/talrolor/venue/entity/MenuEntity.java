package com.talrolor.venue.entity;

import java.io.Serializable;

/**
 * A menu entry: name and icon.
 */
public class MenuEntity implements Serializable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
