/*
 * Holds an activity summary for list adapters: id, title, image, date, duration, price, address, a
 * permission state and type tags.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One activity in the activity lists (all activities, calendar filter).
 */
public class ActivitiesEntity implements Serializable {
    private int id;
    private String title;
    private String image;
    private String date;
    private String duration;
    /**
     * Kept as text; nothing here does arithmetic on it.
     */
    private String price;
    private String address;
    /**
     * The all-activities list shows its description only when this is 1, so the default 0 hides
     * it.
     */
    private int permissions_state;
    /**
     * Type tags passed unchanged to the adapter of the horizontal nested list.
     */
    private List<String> type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPermissions_state() {
        return permissions_state;
    }

    public void setPermissions_state(int permissions_state) {
        this.permissions_state = permissions_state;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

}
