/*
 * Holds read-only data for an activity order about to be made: address, date, image, title, a
 * remark placeholder, an is_free int and a price.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * What an activity order will be: the activity, its date and price.
 */
public class ActivitiesVerifyEntity implements Serializable {
    private String address;
    private String date;
    private String image;
    private int is_free;
    /**
     * A double here, unlike the String prices of the other activity classes, so it can be used in
     * arithmetic directly but carries binary floating-point rounding.
     */
    private double price;
    private String title;
    private String remark_placeholder;

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public int getIs_free() {
        return is_free;
    }

    public double getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
    public String getRemark_placeholder() {
        return remark_placeholder;
    }

}
