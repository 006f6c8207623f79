package com.talrolor.talrolor_playfreely.api;

/**
 * @description 支付API封装
 */
public class ApiConfig {

    /**
     * 去支付
     */
    public static final String PAY_URI = "/api/businesses/amuses/orders/pay.json";


    /**
     * 支付方式
     */
    public static final String PAY_WAY_URI = "/api/businesses/amuses/venues/get_pay_types.json";


}
