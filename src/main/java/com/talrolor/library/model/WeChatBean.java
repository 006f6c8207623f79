/*
 * WeChat sign-in data carried as one serialisable bean.
 */
package com.talrolor.library.model;

import java.io.Serializable;

/**
 * 微信授权：登录回调的 code，以及换取到的 openid、unionid、昵称和头像
 */
public class WeChatBean implements Serializable {
    private String code;
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getCode() {
        return code;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public WeChatBean() {
    }

    /**
     * Wraps only the callback code. openid, unionid, nickname and headimgurl have no setters, so
     * they stay null in a bean built this way.
     */
    public WeChatBean(String code) {
        this.code = code;
    }
}
