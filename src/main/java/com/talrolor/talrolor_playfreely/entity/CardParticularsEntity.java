/*
 * Holds one time-card use as two strings, the date and the count, kept as text exactly as
 * received; nothing here parses them into a number or a date.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;

/**
 * One use of a time card (a scan at the venue): when and how many times.
 */
public class CardParticularsEntity implements Serializable {
    private String date;
    private String count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
