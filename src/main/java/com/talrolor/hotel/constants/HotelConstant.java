/*
 * Holds a result code for an order whose status changed after a refund request, and two relative
 * API paths for pay types and payment.
 */
package com.talrolor.hotel.constants;

public class HotelConstant {
    /**
     * 申请退款成功，订单状态发生变化
     */
    public static final int RESULT_ORDER_STATUS_CHANGE = 2001;

    public static final String URL_PAY_TYPE = "/api/bussfun/api/fun/get_hotel_pay_types.json";
    public static final String URL_PAY = "/api/anybussmall/api/lodges/orders/pay.json";

}
