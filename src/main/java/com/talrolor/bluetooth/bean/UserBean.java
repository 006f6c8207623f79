/*
 * Holds one user row from the paged searchUserByKey list. Most getters return fields as stored,
 * but three shape their result: admin status is derived from a number, the time gets a suffix
 * added, and the phone number passes through a helper.
 */
package com.talrolor.bluetooth.bean;

import com.talrolor.library.utils.PhoneUtils;

import java.io.Serializable;

public class UserBean implements Serializable {
    String id;
    String user_key_id;
    int user_status;
    boolean key_status;
    String key_status_str;
    String any_key_id;
    String time;
    String nick_name;
    String phone_number;
    String icon;
    boolean myself;
    String valid_time;
    String send_key_user;
    private String user_type;

    public String getIcon() {
        return icon;
    }

    /**
     * True only when user_status is 1, so a user_status of 0 or 2 gives false.
     */
    public boolean getIsAdmin() {
        return user_status == 1;
    }

    public String getKey_status_str() {
        return key_status_str;
    }

    public String getTime() {
        // Appends a fixed label, so a time of 10:00 reads as "10:00 领取". Java string concatenation
        // turns a null time into "null 领取".
        return time + " 领取";
    }

    public String getPhone_number() {
        // Returns PhoneUtils.hiodePhone's result; no getter here gives out the raw number.
        return PhoneUtils.hiodePhone(phone_number);
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getId() {
        return id;
    }

    public int getUser_status() {
        return user_status;
    }

    public String getAny_key_id() {
        return any_key_id;
    }

    public boolean isKey_status() {
        return key_status;
    }

    public String getValid_time() {
        return valid_time;
    }

    public boolean isMyself() {
        return myself;
    }

    public String getSend_key_user() {
        return send_key_user;
    }

    public String getUser_key_id() {
        return user_key_id;
    }

    public String getUser_type() {
        return user_type;
    }
}
