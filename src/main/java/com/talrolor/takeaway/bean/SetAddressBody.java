/*
 * Builds the address payload through four constructors of growing size: empty, contact only, area
 * with address ids and contact, and the full form with id and full_name. The largest constructor
 * delegates to the four-argument one and then adds id and full_name. Every constructor leaves
 * is_default at 0 until setIs_default is called.
 */
package com.talrolor.takeaway.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A delivery address (or pick-up contact) as sent to the server.
 */
public class SetAddressBody implements Serializable {
    private String id;
    private String takeout_area_id;
    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show up in
     * this body.
     */
    private List<Integer> address_ids;
    private String full_name;
    private String realname;
    private String phone;
    private int is_default;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTakeout_area_id() {
        return takeout_area_id;
    }

    public void setTakeout_area_id(String takeout_area_id) {
        this.takeout_area_id = takeout_area_id;
    }

    public List<Integer> getAddress_ids() {
        return address_ids;
    }

    public void setAddress_ids(List<Integer> address_ids) {
        this.address_ids = address_ids;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public SetAddressBody() {
    }

    /** Pick-up contact. */
    public SetAddressBody(String realname, String phone) {
        // Leaves takeout_area_id, address_ids, id and full_name null.
        this.realname = realname;
        this.phone = phone;
    }

    public SetAddressBody(String takeout_area_id, List<Integer> address_ids, String realname, String phone) {
        this.takeout_area_id = takeout_area_id;
        this.address_ids = address_ids;
        this.realname = realname;
        this.phone = phone;
    }

    public SetAddressBody(String id, String takeout_area_id, List<Integer> address_ids, String full_name, String realname, String phone) {
        // This call must come first, as Java requires; id and full_name are then set on top of the
        // four shared fields.
        this(takeout_area_id, address_ids, realname, phone);
        this.id = id;
        this.full_name = full_name;
    }
}
