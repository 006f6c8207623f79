/*
 * Holds web page addresses, each built once at class load by appending a path and query to
 * AppNetConfig.H5_URL.
 */
package com.talrolor.library.web;

import com.talrolor.library.http.AppNetConfig;

public class H5Url {
    public static String TAKEAWAYDELIVERYMAN = AppNetConfig.H5_URL + "takeLaddie/dist/#/";// 外卖配送员
    public static String POLICY_PRIVACY= AppNetConfig.H5_URL+"ramweb/dist/#/policy?isMiddle=1&type=" + AppNetConfig.TICKET_SET_TYE + "&h5_type=3";//隐私政策
    public static String POLICY_USER= AppNetConfig.H5_URL+"ramweb/dist/#/policy?isMiddle=1&type=" + AppNetConfig.TICKET_SET_TYE + "&h5_type=4";//用户协议
    public static String POLICY_COMMUNITY= AppNetConfig.H5_URL+"ramweb/dist/#/policy?isMiddle=1&type=" + AppNetConfig.TICKET_SET_TYE + "&h5_type=5";//社区规约
    /**
     * Copies the reference at class load, so assigning POLICY_PRIVACY later does not change this
     * field.
     */
    public static String PRIVACY_URL = POLICY_PRIVACY;//隐私政策
}
