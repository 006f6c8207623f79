package com.talrolor.venue.entity;

import java.io.Serializable;

/**
 * An activity held at a venue (full_state 2: fully booked).
 */
public class PlayFreelyOfActivityEntity implements Serializable {
    private String title;
    private String image;
    private String date;
    private String duration;
    private int full_state;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public int getFull_state() {
        return full_state;
    }
}
