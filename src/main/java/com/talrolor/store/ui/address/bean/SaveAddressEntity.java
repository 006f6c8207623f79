/*
 * Mutable address record filled through setters: contact name and mobile, region ids, the full
 * region name and the street address. It is Serializable and is the superclass of AddressBean, so
 * every field here is inherited there. Region ids are Strings while id is an int, and id stays 0
 * until setId is called.
 */
package com.talrolor.store.ui.address.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An address as the new/edit address screen saves it.
 */
public class SaveAddressEntity implements Serializable {
    private int id;
    private String realname;
    private String mobile;
    /**
     * province_id, city_id and county_id are set independently; nothing here keeps them consistent
     * with each other or with full_name, so callers update them together.
     */
    private String province_id;
    private String city_id;
    private String county_id;
    private String full_name;
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
