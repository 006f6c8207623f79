/*
 * Result of saving a house: the house_id, two H5 page addresses, and an int show time for the
 * h5_pay_police page, all read-only.
 */
package com.talrolor.identity.bean;

import java.io.Serializable;

public class HousingSaveBean implements Serializable {

    int h5_pay_police_show_time;
    String h5_pay_police;
    String house_id;
    String h5_fuyou_pay;

    public int getH5_pay_police_show_time() {
        return h5_pay_police_show_time;
    }

    public String getH5_fuyou_pay() {
        return h5_fuyou_pay;
    }

    public String getH5_pay_police() {
        return h5_pay_police;
    }

    public String getHouse_id() {
        return house_id;
    }
}
