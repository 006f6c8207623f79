/*
 * Defines int codes, where MALLREFRES, ACTIVITIESREFRESH and TAKEAWAYORDERREFRESH all equal 2, so
 * a check on the number alone cannot tell them apart.
 */
package com.cylato.eventbus;

public class EventCode {
    // 购物车
    public static final int SHOPPINGCARTIMAGEREFRESH = 1;
    public static final int MALLREFRES = 2;
    public static final int MALLORDERREFRES = 3;
    public static final int ACTIVITIESREFRESH = 2;
    // 刷新 外卖
    public static final int TAKEAWAYORDERREFRESH = 2;

    public static final int RESTARTREGISTRN = 5;
    // 拍照
    public static final int TAKEPHOTO = 0;

    public final static int MALLADDRESSCODE = 4;

}
