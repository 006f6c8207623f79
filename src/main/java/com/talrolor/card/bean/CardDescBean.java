/*
 * Holds server-provided explanation texts for the card: general and card-specific descriptions,
 * withdrawal rules and a WeChat withdrawal warning. The class has only getters, and
 * CardApi.getECardExplain returns it as its payload.
 */
package com.talrolor.card.bean;

import java.io.Serializable;

public class CardDescBean implements Serializable {

    private String desc;
    private String withdrawal_rule;
    private String wechat_withdrawal_warn;
    private String dzk_desc;
    private String bind_card_desc;

    public String getDesc() {
        return desc;
    }

    public String getWithdrawal_rule() {
        return withdrawal_rule;
    }

    public String getWechat_withdrawal_warn() {
        return wechat_withdrawal_warn;
    }

    public String getDzk_desc() {
        return dzk_desc;
    }

    public String getBind_card_desc() {
        return bind_card_desc;
    }

    /**
     * Prints four of the five fields; bind_card_desc is left out.
     */
    @Override
    public String toString() {
        return "CardDescBean{" +
                "desc='" + desc + '\'' +
                ", withdrawal_rule='" + withdrawal_rule + '\'' +
                ", wechat_withdrawal_warn='" + wechat_withdrawal_warn + '\'' +
                ", dzk_desc='" + dzk_desc + '\'' +
                '}';
    }
}
