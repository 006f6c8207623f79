/*
 * Serializable item in the points store list, with icon, name, score cost, an exchange flag and
 * the reason it cannot be exchanged.
 */
package com.talrolor.point.bean;

import java.io.Serializable;

/**
 * 积分商城列表
 */

public class PointStoreBean implements Serializable {

    String id;
    String icon;
    String name;
    String score;
    // 是否可兑换 1:不可兑换,0:可兑换
    int canExchange;
    // 不可兑换理由
    String reason;

    public PointStoreBean(String icon, String name, String score, int canExchange, String reason) {
        this.icon = icon;
        this.name = name;
        this.score = score;
        this.canExchange = canExchange;
        this.reason = reason;
    }

    /**
     * Inverted flag: a stored 0 means exchangeable, so 0 returns true, while 1 or any other value
     * returns false. In that case reason explains why.
     */
    public boolean getCanExchange() {
        return canExchange == 0;
    }

    public String getReason() {
        return reason;
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}
