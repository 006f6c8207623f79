package com.talrolor.mine.bean;

import java.io.Serializable;

/**
 * Body of the personal information update: the fields changed.
 */
public class ModifBean implements Serializable {
    private String nickname;
    private String avatar;
    private String desc;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
