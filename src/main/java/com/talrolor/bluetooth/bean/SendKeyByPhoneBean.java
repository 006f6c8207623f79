/*
 * Gathers everything for a send-by-phone step in one place: the request body, the looked-up
 * recipient, the phone number, the key name and text versions of the start and end times. Both
 * nested bean types implement Serializable, so the whole object can be written with Java
 * serialization. Each field starts null and is filled through its setter.
 */
package com.talrolor.bluetooth.bean;

import java.io.Serializable;

public class SendKeyByPhoneBean implements Serializable {
    /**
     * The body later posted to sendKeyByPhone.
     */
    PostKeyByPhoneBean postKeyByPhoneBean;
    SendKeyUserBean sendKeyUserBean;
    String phone;
    String any_key_name;
    /**
     * Text forms of the window that the nested bean stores as valid_begin and valid_end.
     */
    String timeStart;
    String timeEnd;

    public void setPostKeyByPhoneBean(PostKeyByPhoneBean postKeyByPhoneBean) {
        this.postKeyByPhoneBean = postKeyByPhoneBean;
    }

    public void setSendKeyUserBean(SendKeyUserBean sendKeyUserBean) {
        this.sendKeyUserBean = sendKeyUserBean;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAny_key_name(String any_key_name) {
        this.any_key_name = any_key_name;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public PostKeyByPhoneBean getPostKeyByPhoneBean() {
        return postKeyByPhoneBean;
    }

    public SendKeyUserBean getSendKeyUserBean() {
        return sendKeyUserBean;
    }

    public String getPhone() {
        return phone;
    }

    public String getAny_key_name() {
        return any_key_name;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }
}
