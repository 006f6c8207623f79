/*
 * Holds one mall product as four strings: id, name, price and detail image URL. The id is a
 * String, while the other entities use int ids, so it must be compared as text. The price is kept
 * unparsed.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;

/**
 * A mall product sold at a venue.
 */
public class PlayFreelyOfMallEntity implements Serializable {
    private String id;
    private String name;
    private String price;
    private String detail_img;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDetail_img() {
        return detail_img;
    }

    public void setDetail_img(String detail_img) {
        this.detail_img = detail_img;
    }

}
