/*
 * Builds a request that stores a delivery contact: a list of address ids, a real name and a phone
 * number. All three are set through setters with no format or null checks.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A takeaway delivery address to keep.
 */
public class SetAddressBody implements Serializable {
    private List<Integer> address_ids;
    private String realname;
    private String phone;

    public void setAddress_ids(List<Integer> address_ids) {
        this.address_ids = address_ids;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
