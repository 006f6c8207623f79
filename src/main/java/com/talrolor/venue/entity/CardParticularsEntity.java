package com.talrolor.venue.entity;

import java.io.Serializable;

/**
 * One use of a card: when, and how many uses it took (shown as text).
 */
public class CardParticularsEntity implements Serializable {
    private String date;
    private String count;

    public String getDate() {
        return date;
    }

    public String getCount() {
        return count;
    }
}
