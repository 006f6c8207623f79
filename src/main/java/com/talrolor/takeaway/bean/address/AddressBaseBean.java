/*
 * Serializable address record holding an id, display names, the delivery area it belongs to, a
 * list of integer address ids and a default flag. Equality and hashing use only the id, so two
 * records with the same id count as the same address even when their other fields differ. Of the
 * fields, only is_default has a setter here.
 */
package com.talrolor.takeaway.bean.address;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressBaseBean implements Serializable {
    private String id;
    private String full_name;
    private String name;
    private ArrayList<Integer> address_ids;
    private String takeout_area_name;
    private String takeout_area_id;
    private int is_default;//1  默认地址 0 常规地址

    public AddressBaseBean() {

    }

    /**
     * Does not set is_default, so a record built here stays non-default (0) until setIs_default is
     * called.
     */
    public AddressBaseBean(String id, String full_name, String name,String takeout_area_name,String takeout_area_id, ArrayList<Integer> address_ids) {
        this.id = id;
        this.full_name = full_name;
        this.name = name;
        this.takeout_area_name = takeout_area_name;
        this.takeout_area_id = takeout_area_id;
        this.address_ids = address_ids;
    }

    public String getId() {
        return id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getName() {
        return name;
    }

    public String getTakeout_area_id() {
        return takeout_area_id;
    }

    public ArrayList<Integer> getAddress_ids() {
        return address_ids;
    }

    /**
     * True only for exactly 1; 0 or any other value, such as 2, reads as false.
     */
    public boolean getIs_default() {
        return is_default == 1;
    }

    /**
     * Raw flag, for cases where the exact int must be sent on rather than the boolean.
     */
    public int getIs_default_int() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public String getTakeout_area_name() {
        return takeout_area_name;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddressBaseBean that = (AddressBaseBean) o;

        // A null id equals only another null id.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, so records with the same id land in the same hash
        // bucket.
        return id != null ? id.hashCode() : 0;
    }
}
