/*
 * Serializable payment-method entry, as listed by get_types and get_types_tickets. It has only
 * getters, so its values come from deserialized replies.
 */
package com.talrolor.paytype.bean;

import android.text.TextUtils;

import com.talrolor.library.utils.UnitUtils;

import java.io.Serializable;

public class PayTypeBean implements Serializable {
    private int id;
    private String name;
    private int type;
    private String icon;
    private String card_no;
    private String balance;
    private String cardNo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The card number may arrive as card_no or cardNo. card_no wins when non-empty, then cardNo,
     * and otherwise "" is returned, never null.
     */
    public String getCard_no() {
        if (!TextUtils.isEmpty(card_no)){
            return card_no;
        }
        if(!TextUtils.isEmpty(cardNo)){
            return cardNo;
        }
        return "";
    }

    /**
     * Concatenates the raw balance text without parsing or formatting it.
     */
    public String getBalanceString() {
        return "余额：¥" + balance;
    }

    /**
     * Numeric balance for calculations, with 0.0 passed to UnitUtils.parseDouble as the fallback
     * value.
     */
    public double getBalance() {
        return UnitUtils.parseDouble(balance, 0.0);
    }

    @Override
    public String toString() {
        return "PayTypeBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", icon='" + icon + '\'' +
                '}';
    }
}
