/*
 * Serializable snapshot of a point balance, frozen points and money, all kept as strings.
 */
package com.talrolor.point.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 积分信息
 */

public class PointInfoBean implements Serializable {

    String pointCount;
    String frostPointCount;
    String money;

    public PointInfoBean(String pointCount, String frostPointCount, String money) {
        this.pointCount = pointCount;
        this.frostPointCount = frostPointCount;
        this.money = money;
    }

    public String getPointCount() {
        return pointCount;
    }

    public String getFrostPointCount() {
        return frostPointCount;
    }

    /**
     * Only money has a fallback: null or empty gives "0", while both counts are returned
     * unchanged.
     */
    public String getMoney() {
        if (TextUtils.isEmpty(money)) {
            return "0";
        }
        return money;
    }
}
