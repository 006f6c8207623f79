/*
 * Holds the payment endpoint paths, the numeric order status codes compared against server data,
 * and a request code; the status values skip 7 and 8.
 */
package com.talrolor.activities.api;

public class ApiConfig {

    //支付方式URI
    public static final String PAY_WAY_URI = "/api/organizes/activities/get_pay_types.json";

    //支付URI
    public static final String PAY_URI = "/api/organizes/orders/pay";

    //待支付
    public static final int TOBEPAID = 1;
    //待出行
    public static final int TOTRAVEL = 2;
    //人工取消
    public static final int MANUALLYCANCEL = 3;
    //系统自动取消
    public static final int AUTOMATICALLYCANCELLED = 4;
    //待申请退款
    public static final int TOAPPLYFORAREFUND = 5;
    //退款成功
    public static final int REFUNDSUCCESS = 6;
    //过期
    public static final int EXPIRED = 9;
    //已完成
    public static final int HASBEENCOMPLETED = 10;

    //请求码
    public static final int REQUESTCODE = 0;
}
