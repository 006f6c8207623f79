/*
 * A facility whose values come only through its constructor; only the icon and the name can be
 * read back.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;

/**
 * One facility of a hotel: its icon URL and name.
 */
public class HotelFacilityBean implements Serializable {

    private String id;
    private String icon;
    private String name;

    public HotelFacilityBean(String id, String icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
