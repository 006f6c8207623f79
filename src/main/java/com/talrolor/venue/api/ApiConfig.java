/*
 * Holds two request paths: one for paying an order and one for fetching the available payment
 * methods.
 */
package com.talrolor.venue.api;

public class ApiConfig {
    /**支付路径*/
    public static final String PAY_URI = "/api/anybussmall/api/businesses/amuses/orders/pay.json";

    /**支付获取方式*/
    public static final String PAY_WAY_URI = "/api/bussfun/api/fun/getAmusePayPattern";
}
