/*
 * Immutable button descriptor: a resource id, a label and a kind code, set once by the constructor
 * and only read afterwards.
 */
package com.talrolor.hotel.bean;

public class ButtonBean {

    public static final int TYPE_ADDRESS = 1;   // 地址

    public static final int TYPE_PHONE = 2;     // 电话

    public static final int TYPE_UD = 3;     // 上下机

    public static final int TYPE_KUANDAI = 4;     // 宽带查询

    int res;
    String text;
    int type;

    /**
     * Any int is accepted for type; nothing checks it against the TYPE_ constants.
     */
    public ButtonBean(int res, String text, int type) {
        this.res = res;
        this.text = text;
        this.type = type;
    }

    public int getRes() {
        return res;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
