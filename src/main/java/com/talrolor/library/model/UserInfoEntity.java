/*
 * Serialisable profile of the signed-in user, plus the linked door-lock account in LekaiInfo.
 * Identity fields such as the id, name, phone code, token and owner value are read-only. Profile
 * fields, the WeChat binding fields and the lock account have setters, so a loaded copy can be
 * updated in place. The nested LekaiInfo carries the account id and token and the list of elevator
 * keys.
 */
package com.talrolor.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * 登录用户信息（保存在本地 "user"）
 */
public class UserInfoEntity implements Serializable {
    private String id;
    private String name;
    private String nick_name;
    private String phone;
    private String phone_code;
    private String icon;
    private String desc;
    /**
     * authentication_token and authentication are separate fields: the string has no setter, while
     * the boolean does.
     */
    private String authentication_token;
    private boolean authentication;
    /**
     * A raw int that isOwner turns into a flag by testing for exactly 1.
     */
    private int owner;
    private String point;
    private String openid;
    private String unionid;
    private String wechat_nickname;
    private LekaiInfo lekai_info;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAuthentication_token() {
        return authentication_token;
    }

    public boolean isAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public int getOwner() {
        return owner;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getWechat_nickname() {
        return wechat_nickname;
    }

    public void setWechat_nickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public LekaiInfo getLekai_info() {
        return lekai_info;
    }

    /**
     * Replacing lekai_info swaps the whole account object, keys included.
     */
    public void setLekai_info(LekaiInfo lekai_info) {
        this.lekai_info = lekai_info;
    }

    /** 是否业主 */
    public boolean isOwner() {
        // Only the value 1 counts; 0, 2 or any other value gives false.
        return owner == 1;
    }

    /** 乐开门锁账号 */
    public static class LekaiInfo implements Serializable {
        private String accid;
        private String token;
        /**
         * Each KeyBean pairs a device MAC with the floors it reaches.
         */
        private List<KeyBean> elevator;

        public String getAccid() {
            return accid;
        }

        public String getToken() {
            return token;
        }

        /** 有权限的电梯门禁 */
        public List<KeyBean> getElevator() {
            return elevator;
        }
    }
}
