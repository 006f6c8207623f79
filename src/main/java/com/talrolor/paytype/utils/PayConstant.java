/*
 * Holds relative API paths for the pay flows, mostly paired as a query for available pay types and
 * a call that starts payment. The pairs cover restaurants, a separate tangshi set, identity
 * verification and a general set. Identity verification also has paths to update an order and to
 * report payment status.
 */
package com.talrolor.paytype.utils;

public class PayConstant {
    //餐厅支付类型
    public static final String RESTAURANT_PAY_TYPE = "/api/bussfun/api/fun/getRestPayPattern";
    //餐厅-发起支付
    public static final String RESTAURANT_PAY = "/api/takeout/api/takeouts/orders/pay";

    //汤室支付类型
    public static String TANGSHI_PAY_TYPE = "/api/takeouts/restaurants/get_pay_types.json";
    //汤室-发起支付
    public static String TANGSHI_PAY = "/api/takeouts/tangshi_orders/pay.json";

    //通讯认证支付类型
    public static final String IDENTITY_PAY_TYPE = "/api/bussfun/api/code/pay/queryPayStyle";
    //通讯认证-发起支付
    public static final String IDENTITY_PAY = "/api/bussfun/api/code/pay/payOrder";
    public static String IDENTITY_PAY_UPDATE = "/api/bussfun/api/code/pay/updateOrderStatus";
    public static String IDENTITY_PAYING = "/api/bussfun/api/code/pay/notifyPayStatus";
    public static final String URL_PAY_TYPE = "/api/bussfun/api/fun/getPayPattern";
    public static final String URL_PAY = "/api/bussfun/api/fun/pay/create";
}
