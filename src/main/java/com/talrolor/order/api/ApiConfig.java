/*
 * Holds the relative request paths used to pay for an order and to fetch its allowed payment
 * types, with one of each per business line: takeout, restaurant reservation, mall, organized
 * activities, arts, amusement, lodging and traffic. ButtonDataBean picks one path from each group
 * by its modeType.
 */
package com.talrolor.order.api;

/**
 * @description: 接口集合
 */
public class ApiConfig {

  //支付
  //按单点击付款的时候 接口URI
 public static final String PAY_URI_TAKE = "/api/takeouts/orders/pay";
 public static final String PAY_URI_RESTAURANT = "/api/reserves/orders/pay";
 public static final String PAY_URI_MALL = "/api/malls/orders/pay";
 public static final String PAY_URI_ACTIVITIES = "/api/organizes/orders/pay";
 public static final String URL_PAY_ARTS = "/api/businesses/arts/orders/pay";
 public static final String PAY_URI_PLAY = "/api/businesses/amuses/orders/pay.json";
 public static final String URL_PAY_HOTEL = "/api/lodges/orders/pay.json";
 public static final String URL_PAY_BUS = "api/traffics/orders/pay";

  //支付方式
 public static  final String PAY_WAY_URI_TAKE = "/api/takeouts/restaurants/get_pay_types.json";
 /**
  * These get_pay_types paths pair with the pay paths above by business line, and
  * ButtonDataBean.getUrl_pay_type selects among them with the same modeType values.
  */
 public static  final String PAY_WAY_URI_RESTAURANT = "/api/reserves/restaurants/get_pay_types.json";
 public static  final String PAY_WAY_URI_MALL = "/api/malls/products/get_pay_types.json";
 public static  final String PAY_WAY_URI_ACTIVITIES = "/api/organizes/activities/get_pay_types.json";
 public static  final String PAY_WAY_URI_PLAY = "/api/businesses/amuses/venues/get_pay_types.json";
 public static  final String URL_PAY_TYPE_ARTS = "/api/businesses/arts/items/get_pay_types.json";
 public static  final String URL_PAY_TYPE_BUS = "api/traffics/buses/get_pay_types.json";
 public static  final String URL_PAY_TYPE_HOTEL = "/api/lodges/hotels/get_hotel_pay_types.json";

}
