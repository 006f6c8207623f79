/*
 * Mutable holder for a registration request. It is filled field by field through setters and
 * passed whole as the body of RegisterModel.register; any field never set stays null.
 */
package com.talrolor.login.bean;

import java.io.Serializable;

/**
 * Registration request body: phone, SMS code, nickname and device.
 */
public class RegisterBean implements Serializable {
    private String phone;
    private String code;
    private String nick_name;
    private String deviceId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
