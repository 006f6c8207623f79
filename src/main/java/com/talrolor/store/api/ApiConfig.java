/*
 * Relative endpoint paths for product payment options and mall order payment.
 */
package com.talrolor.store.api;

public class ApiConfig {
    public static final String PAY_WAY_URI = "/api/bussfun/api/fun/getProductPayPattern";
    public static final String PAY_URI = "/api/anybussmall/api/malls/orders/pay";
}
