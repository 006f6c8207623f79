/*
 * Response of getCardInfo describing one venue card: its core details, extra titled text sections,
 * whether the current user owns it and which identity types may buy it. The AUTH_TYPE constants
 * name the values expected in buy_card_user_auth.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;
import java.util.List;

public class PlayFreelyCardInfoEntity implements Serializable {

    /**
     * Values 1 to 3 are matched against the entries of buy_card_user_auth.
     */
    public static final int AUTH_TYPE_VISIT = 1; //可见
    public static final int AUTH_TYPE_OWNER = 2; //拥有者
    public static final int AUTH_TYPE_HOTEL = 3; //可购买身份

    private TimeCardEntity card_detail;
    /**
     * 1 means the user owns the card and 0 means they do not; it is returned raw, not as a
     * boolean.
     */
    private int is_owner; // 1是 0不是
    private List<DescBean> other_info;
    /**
     * Each entry is one of the AUTH_TYPE constants above.
     */
    private List<Integer> buy_card_user_auth; //可购买身份

    public List<DescBean> getOther_info() {
        return other_info;
    }

    public void setOther_info(List<DescBean> other_info) {
        this.other_info = other_info;
    }

    public TimeCardEntity getCard_detail() {
        return card_detail;
    }

    public int getIs_owner() {
        return is_owner;
    }

    public List<Integer> getBuy_card_user_auth() {
        return buy_card_user_auth;
    }

    /**
     * One titled block of descriptive text shown on the card page, such as a rules or notes
     * section.
     */
    public static class DescBean implements Serializable {
        private String title;
        private String desc_text;

        public DescBean(String title, String desc_text) {
            this.title = title;
            this.desc_text = desc_text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc_text() {
            return desc_text;
        }

        public void setDesc_text(String desc_text) {
            this.desc_text = desc_text;
        }
    }


}
