/*
 * Holds one popular activity's id, title and image URL as a Serializable value, so it can travel
 * in an Intent or Bundle; it has no logic beyond getters and setters.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;

/**
 * A popular activity.
 */
public class ActivitiesBean implements Serializable {
    private int id;
    private String title;
    private String image;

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

}
