package com.talrolor.venue.entity;

import java.io.Serializable;

/**
 * A goods item of the store sold at a venue.
 */
public class PlayFreelyOfMallEntity implements Serializable {
    private String id;
    private String name;
    private String price;
    private String detail_img;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDetail_img() {
        return detail_img;
    }
}
