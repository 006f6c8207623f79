/*
 * Card detail response for PlayFreelyApi.getCardInfo. It wraps the card itself as a TimeCardEntity
 * together with description rows, an owner code and a list of integer purchase auth codes. Three
 * public constants name the auth type values 1, 2 and 3. Apart from the description list, fields
 * are exposed read-only.
 */
package com.talrolor.venue.entity;

import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <p>卡信息实体类 </p >
 */
public class PlayFreelyCardInfoEntity implements Serializable {
    public static final int AUTH_TYPE_VISIT = 1;//访客
    public static final int AUTH_TYPE_OWNER = 2;//业主
    public static final int AUTH_TYPE_HOTEL = 3;//入住酒店

    private TimeCardEntity card_detail;
    private List<DescBean> other_info;
    /**
     * is_owner is returned as a raw int with no boolean conversion, so callers compare the code
     * themselves.
     */
    private int is_owner;
    private List<Integer> buy_card_user_auth;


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
     * A title and text pair. It is the only type here with a constructor, so callers can build
     * rows locally as well as receive them in the response.
     */
    public static class DescBean implements Serializable{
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
