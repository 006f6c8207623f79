/*
 * Plain int and string constants, plus three mutable statics that hold screen state for the whole
 * process.
 */
package com.cylato.tools;

/**
 * Values shared across the native screens: order kinds, pay results, flags the server sends and
 * the cart's edit mode.
 */
public class Constans {
    // order kinds (IntentBean.RESTAURANTS_ORDER_TYPE)
    public static final int TAKEAWAY = 1;
    public static final int RESTAURANT = 2;
    public static final int ACTIVITIES = 3;
    public static final int MALL = 4;

    // pay results (MessageEvent status, IntentBean.PAYSTATUS)
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAILE = 2;

    // customer service opened before a sale (else after it)
    public static final int PRESALE = 1;
    // flags the server sends
    public static final int ACTIVITIESFREE = 1;
    /**
     * Values repeat across groups: 1 is TAKEAWAY, PAY_SUCCESS, PRESALE and each server flag here.
     * A value only means something next to the group it came from.
     */
    public static final int IACTIVITIES_APPLY = 1;
    public static final int IS_COMMENT = 0;
    public static final int PERMISSIONS_STATE = 1;
    public static final int IAM = 1;
    public static final int RESTURANT_TYPE_DIRECTLY = 1;
    public static final int TOBEPAID = 1;

    // shopping cart mode
    public static final int DEFAULTPATTERN = 0;
    public static final int MANAGERPATTERN = 1;
    /**
     * Mutable and static: every screen reads and changes the same mode. It returns to
     * DEFAULTPATTERN only when the process restarts or when code sets it back. FOOD_TYPE and
     * MALL_REFUND below are shared the same way.
     */
    public static int SHOPPINGCARTSTATUS = DEFAULTPATTERN;

    // the food type of the takeaway tab shown
    public static String FOOD_TYPE = "";
    // the mall product's exchange policy text
    public static String MALL_REFUND = "";

    // keys of the maps sent to React Native
    public static final String PAY_JSON_PARAMETER = "payResult";
    public static final String TAKEPHOTO_PARAMETER = "imagePath";
}
