/*
 * Groups the six values of an English-form registration, all given at once through the
 * constructor. No method reads or changes them afterwards, so they leave the object only through
 * serialization.
 */
package com.talrolor.login.bean;

import java.io.Serializable;

/**
 * Registration request body of the English form, with the picked country.
 */
public class RegisEnglishBean implements Serializable {
    private String code;
    private String nick_name;
    private String phone;
    private String deviceId;
    private String countryName;
    private String countryPhoneCode;

    public RegisEnglishBean(String code, String nick_name, String phone, String deviceId, String countryName, String countryPhoneCode) {
        this.code = code;
        this.nick_name = nick_name;
        this.phone = phone;
        this.deviceId = deviceId;
        this.countryName = countryName;
        this.countryPhoneCode = countryPhoneCode;
    }
}
