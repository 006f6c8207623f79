/*
 * Holds the integer codes shared across the ticket module: ticket types 1 to 3 and order statuses
 * 1 to 9. They are plain ints, so callers compare them with == against values from other sources.
 */
package com.talrolor.ticket.utils;

public class StatusCode {

    /**
     * 门票
     */
    public static final int TYPE_ONCE = 1;

    /**
     * 计次
     */
    public static final int TYPE_TIMES = 2;

    /**
     * 蓝牙核销
     */
    public static final int TYPE_BLUETOOTH = 3;


    /**
     * 待付款
     */
    public static final int STATUS_ORDER_PAY = 1;

    /**
     * 支付中
     */
    public static final int STATUS_ORDER_PAYING = 2;

    /**
     * 去支付
     */
    public static final int STATUS_ORDER_GOON = 3;

    /**
     * 已取消
     */
    public static final int STATUS_ORDER_CANCEL1 = 4;
    /**
     * Shares the cancelled label above with code 4, so a cancelled order may carry either 4 or 5,
     * and a check that matches only one of them misses the other.
     */
    public static final int STATUS_ORDER_CANCEL2 = 5;

    /**
     * 退款中
     */
    public static final int STATUS_ORDER_REFUNDING = 6;

    /**
     * 已退款
     */
    public static final int STATUS_ORDER_REFUND = 7;

    /**
     * "待评价"
     */
    public static final int STATUS_ORDER_COMMENT = 8;

    /**
     * 已完成
     */
    public static final int STATUS_ORDER_COMPLETE = 9;



}
