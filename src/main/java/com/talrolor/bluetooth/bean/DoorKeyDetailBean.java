/*
 * Holds the full detail of one key, returned by keyDetail and renameKey, with a getter for every
 * field. Serializable lets the whole object be written with Java serialization.
 */
package com.talrolor.bluetooth.bean;

import java.io.Serializable;

public class DoorKeyDetailBean implements Serializable {
    String user_key_id;
    String device_id;
    String any_key_id;
    String any_key_name;
    String device_name;
    String mac;
    /**
     * Defaults to 100 and keeps that value unless it is assigned over.
     */
    int battery = 100;
    String time;
    /**
     * Numeric status, kept beside two text fields, status_name and status_str, that describe it
     * separately.
     */
    int status;
    String status_name;
    String status_str;
    String user_name;
    boolean isAdmin;
    String valid_time;

    public String getUser_key_id() {
        return user_key_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getAny_key_id() {
        return any_key_id;
    }

    public String getAny_key_name() {
        return any_key_name;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getMac() {
        return mac;
    }

    public int getBattery() {
        return battery;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public String getValid_time() {
        return valid_time;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getStatus_name() {
        return status_name;
    }
}
