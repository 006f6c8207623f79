/*
 * Holds a list of date strings and a per-day price string; there are no setters, so this class
 * only reads them.
 */
package com.talrolor.invitecar.entity;

import java.util.List;

/**
 * What a homestay vehicle invite offers: the leave dates to pick from and the price per day.
 */
public class HomestayEntity {
    private List<String> dates;
    private String per_price;

    public List<String> getDates() {
        return dates;
    }

    public String getPer_price() {
        return per_price;
    }
}
