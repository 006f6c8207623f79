/*
 * Mutable holder for the request that RegisterModel.wx_bind sends whole. It can be filled through
 * the four-argument constructor plus setters, or through setters alone; any field never set stays
 * null.
 */
package com.talrolor.login.bean;

import java.io.Serializable;

/**
 * WeChat binding request body: the registration fields plus the WeChat identity and, from the English form, the country.
 */
public class WeChatRegisterBean implements Serializable {
    private String phone;
    private String code;
    private String nick_name;
    private String deviceId;
    /**
     * openid, unionid, avatar and wechat_nickname have no constructor parameter, so code building
     * a binding request has to set each of them explicitly.
     */
    private String openid;
    private String unionid;
    private String avatar;
    private String wechat_nickname;
    private String countryName;
    private String countryPhoneCode;

    public WeChatRegisterBean() {
    }

    /**
     * The parameter order is deviceId, code, nick_name, phone, which differs from the field order.
     * Swapping two of these strings still compiles but sends the values under the wrong keys.
     */
    public WeChatRegisterBean(String deviceId, String code, String nick_name, String phone) {
        this.deviceId = deviceId;
        this.code = code;
        this.nick_name = nick_name;
        this.phone = phone;
    }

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

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setWechat_nickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryPhoneCode(String countryPhoneCode) {
        this.countryPhoneCode = countryPhoneCode;
    }
}
