/*
 * Holds the user found by searchUserBeforeSendKey; its user_id feeds PostKeyByPhoneBean.
 */
package com.talrolor.bluetooth.bean;

import java.io.Serializable;

public class SendKeyUserBean implements Serializable {
    String user_id;
    String nick_name;
    String icon;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getIcon() {
        return icon;
    }
}
