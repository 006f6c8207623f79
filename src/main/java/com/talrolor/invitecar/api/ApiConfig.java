/*
 * Holds the relative paths for the invite-order pay-type lookup and the payment request.
 */
package com.talrolor.invitecar.api;

public class ApiConfig {
    public static final String PAY_WAY_URI = "/api/wuyes/parks/invite_orders/get_pay_types.json";
    public static final String PAY_URI = "/api/wuyes/parks/invite_orders/pay.json";
}
