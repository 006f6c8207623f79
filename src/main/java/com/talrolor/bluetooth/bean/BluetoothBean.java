/*
 * Holds one entry of the key list returned by getKeyList, exposing read-only getters over private
 * fields that only deserialization fills.
 */
package com.talrolor.bluetooth.bean;

public class BluetoothBean {
    private String user_key_id;

    private String any_key_id;
    private String any_key_name;

    private int status;
    private String status_name;

    /**
     * Starts at 100, so getBattery reports 100 unless a value is assigned over it.
     */
    private int battery = 100;
    private boolean isAdmin;
    private String valid_time;

    private String user_type;



    public String getUser_key_id() {
        return user_key_id;
    }

    public String getAny_key_id() {
        return any_key_id;
    }

    public String getAny_key_name() {
        return any_key_name;
    }

    public int getStatus() {
        return status;
    }

    public int getBattery() {
        return battery;
    }

    /**
     * Returns the stored flag directly; UserBean instead derives admin status from a number.
     */
    public boolean isAdmin() {
        return isAdmin;
    }

    public String getValid_time() {
        return valid_time;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getUser_type() {
        return user_type;
    }
}
