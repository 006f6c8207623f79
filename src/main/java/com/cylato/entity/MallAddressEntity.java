/*
 * Wraps one NativeMapBean that holds an address with id, realname, mobile, full_name and address.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * An address the address screen hands back (the map it sent as JSON).
 */
public class MallAddressEntity implements Serializable {
    /**
     * Java serialization matches fields by name, so renaming this capitalised field, or any other,
     * stops earlier serialized data from filling it.
     */
    private NativeMapBean NativeMap;

    public NativeMapBean getNativeMap() {
        return NativeMap;
    }

    public static class NativeMapBean implements Serializable {
        private int id;
        private String realname;
        private String mobile;
        private String full_name;
        private String address;

        public int getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getAddress() {
            return address;
        }
    }
}
