/*
 * A guest row whose values are set only through its constructor; only the label and the hint have
 * getters.
 */
package com.talrolor.hotel.bean;

/**
 * One guest row of the booking form: its label ("房间1"), the name typed so far and the hint.
 */
public class HotelBookItemBean {

    private String name;
    private String value;
    private String hint;

    public HotelBookItemBean(String name, String value, String hint) {
        this.name = name;
        this.value = value;
        this.hint = hint;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }
}
