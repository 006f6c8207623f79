/*
 * Builds the POST body for sendKeyByPhone, naming the recipient user, device, key, status and
 * validity window. It implements Serializable so that SendKeyByPhoneBean, which holds one, can be
 * serialized as a whole.
 */
package com.talrolor.bluetooth.bean;

import java.io.Serializable;

//user_id, device_id, any_key_id, status, valid_begin,valid_end
public class PostKeyByPhoneBean implements Serializable {
    /**
     * Taken from the SendKeyUserBean that searchUserBeforeSendKey returns for a phone number.
     */
    String user_id;
    String device_id;
    String any_key_id;
    int status;
    /**
     * Kept as long values; the readable start and end times live as strings in SendKeyByPhoneBean.
     */
    long valid_begin;
    long valid_end;

    public PostKeyByPhoneBean(String user_id, String device_id, String any_key_id, int status, long valid_begin, long valid_end) {
        this.user_id = user_id;
        this.device_id = device_id;
        this.any_key_id = any_key_id;
        this.status = status;
        this.valid_begin = valid_begin;
        this.valid_end = valid_end;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getAny_key_id() {
        return any_key_id;
    }

    public int getStatus() {
        return status;
    }

    public long getValid_begin() {
        return valid_begin;
    }

    public long getValid_end() {
        return valid_end;
    }
}
