/*
 * Holds one venue activity for display: id, title, image URL, date and duration as text, and
 * full_state as an int. Date and duration are strings exactly as received, so nothing here
 * compares or sorts activities by time.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;

/**
 * An activity held at a venue.
 */
public class PlayFreelyOfActivityEntity implements Serializable {
    private int id;
    private String title;
    private String image;
    private String date;
    private String duration;
    /**
     * full_state is an int flag stored as received; this class neither checks its value nor names
     * what each value means.
     */
    private int full_state;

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

    public int getFull_state() {
        return full_state;
    }

    public void setFull_state(int full_state) {
        this.full_state = full_state;
    }

}
