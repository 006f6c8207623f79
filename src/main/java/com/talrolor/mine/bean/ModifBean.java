/*
 * Holds the fields of a profile update, where unset fields stay null. nickname, avatar and desc
 * each have a getter and a setter, while name can only be written, so only serialization ever
 * reads it.
 */
package com.talrolor.mine.bean;

import java.io.Serializable;

/**
 * Body of the personal information update: the fields changed.
 */
public class ModifBean implements Serializable {
    private String nickname;
    private String avatar;
    private String desc;
    /** Set by the earlier settings copy (com.talrolor.set); null, and so not sent, otherwise. */
    private String name;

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

    public void setName(String name) {
        this.name = name;
    }
}
