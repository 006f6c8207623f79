/*
 * Holds one row of the paged unlock history from unlockRecord: who acted, when, what was done, and
 * the user's icon.
 */
package com.talrolor.bluetooth.bean;

public class OpenBean {
    String nick_name;
    String phone_number;
    String time;
    String operation;
    String icon;

    public String getNick_name() {
        return nick_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getTime() {
        return time;
    }

    public String getOperation() {
        return operation;
    }

    public String getIcon() {
        return icon;
    }
}
