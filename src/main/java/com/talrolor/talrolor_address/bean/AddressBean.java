/*
 * Holds one server record used two ways: saved addresses fill realname, mobile, the three region
 * ids, address and is_default, while picker regions fill name and full_name. Every field has only
 * a getter, and it is Serializable so it can be passed whole in an Intent or Bundle.
 */
package com.talrolor.talrolor_address.bean;

import java.io.Serializable;

/**
 * A shipping address, or a region of the region picker (name, full name and the ids above it).
 */
public class AddressBean implements Serializable {
    private int id;
    private String realname;
    private String mobile;
    private String province_id;
    private String city_id;
    private String county_id;
    private String address;
    private String full_name;
    private String name;
    /**
     * Reads false when the record carries no value; its getter is named getIs_default rather than
     * isIs_default.
     */
    private boolean is_default;

    public int getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public String getAddress() {
        return address;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getName() {
        return name;
    }

    public boolean getIs_default() {
        return is_default;
    }
}
