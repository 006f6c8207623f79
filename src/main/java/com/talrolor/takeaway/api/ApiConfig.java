/*
 * Relative API paths for listing restaurant pay types and paying orders.
 */
package com.talrolor.takeaway.api;

public class ApiConfig {
  public static final String PAY_WAY_URI = "/api/takeouts/restaurants/get_pay_types.json";
  public static final String PAY_URI = "/api/takeouts/orders/pay";
}
