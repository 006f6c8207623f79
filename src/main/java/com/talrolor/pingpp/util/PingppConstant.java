/*
 * Shared constants for a payment flow: one request code, four result codes, and string keys for
 * pay state, the charge data extra, a flag for showing the status page, and which page the user
 * clicked.
 */
package com.talrolor.pingpp.util;

/**
 * Pingpp常量
 */

public class PingppConstant {

    // 请求码
    public static final int RESULT_PING = 6000;
    // 返回码
    public static final int RESULT_PAY_SUCCESS = 4001;
    public static final int RESULT_PAY_CANCEL = 4002;
    public static final int RESULT_PAY_INVALID = 4003;
    public static final int RESULT_PAY_FAIL = 4004;
    // 支付状态
    public static final String RESULT_OPERATING_STATUS = "operating";
    // 支付状态
    public static final String RESULT_PAY_STATUS = "pay_status";
    // 支付数据
    public static final String INTENT_DATA = "charge";
    // 显示支付状态页
    public static final String INTENT_SHOW_STATUS = "show_status_page";
    // 点击首页
    public static final String CLICK_STATUS_HOME = "home";
    // 点击订单页
    public static final String CLICK_STATUS_INFO = "order";
    // 点击继续支付页
    public static final String CLICK_STATUS_PAY = "pay";
}
