/*
 * Holds a list of AddressBean entries. Each entry has the receiver's realname and mobile, a
 * full_name, an address, an id and an is_default flag. Everything is read-only and filled by
 * direct field writes.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AddressEntity implements Serializable {
    private List<AddressBean> address;

    public List<AddressBean> getAddress() {
        return address;
    }

    public static class AddressBean implements Serializable {
        /**
         * An int, not a boolean; a never-written value reads 0.
         */
        private int is_default;
        private String realname;
        private String mobile;
        private int id;
        private String full_name;
        private String address;

        public int getIs_default() {
            return is_default;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public int getId() {
            return id;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getAddress() {
            return address;
        }
    }
}
