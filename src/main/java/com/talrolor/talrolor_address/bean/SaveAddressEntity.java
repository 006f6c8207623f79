/*
 * Write-only request body: it has setters and no getters, so its fields are read only by whatever
 * turns it into the request.
 */
package com.talrolor.talrolor_address.bean;

import java.io.Serializable;

/**
 * Body of the address save and update requests; id is set for an update only.
 */
public class SaveAddressEntity implements Serializable {
    /**
     * An int cannot be null, so id stays 0 unless setId is called.
     */
    private int id;
    private String realname;
    private String mobile;
    /**
     * The region ids are strings, like AddressBean's province_id, city_id and county_id, so those
     * values can be copied across unchanged.
     */
    private String province_id;
    private String city_id;
    private String county_id;
    private String address;

    public void setId(int id) {
        this.id = id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
