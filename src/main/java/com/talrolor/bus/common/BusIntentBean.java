/*
 * Gathers constants shared by the bus screens: request and result codes, Intent extra keys, and
 * relative endpoint paths for the pay-type and pay calls of two order kinds.
 */
package com.talrolor.bus.common;

public class BusIntentBean {
    /*中转站*/
    public static final int REQUEST_STATION =1000;
    /*住宿*/
    public static final int REQUEST_HOTEL =1001;
    /*日期*/
    public static final int REQUEST_DATE =1002;
    public static final int REQUEST_ACCEPT =1003;
    public static final int REQUEST_DETAIL =2002;

    public static final String INTENT_STATION_LIST ="station_list";
    /**
     * The key's text ("selectBean") does not match the constant's name, so the sender and the
     * receiver must both use this constant.
     */
    public static final String INTENT_STATION_IS_START ="selectBean";
    public static final String INTENT_BUS ="busBean";
    public static final String INTENT_ORDER ="orderId";

    public static final String INTENT_STATION_SELECT_NAME ="selectName";

    public static final String ORDER_TYPE ="status";

    /**
     * These paths have no leading slash. Retrofit therefore resolves them under the base URL's
     * path, unlike the root-relative paths in ByBusApi.
     */
    public static final String URL_PAY_TYPE="api/traffics/buses/get_pay_types.json";
    public static final String URL_PAY ="api/traffics/orders/pay";

    /**
     * A parallel pay-type and pay pair used for park-bus orders, kept separate from the pair
     * above.
     */
    public static final String URL_PAY_TYPE_PARK_BUS="api/bussfun/api/fun/getShuttlePayPattern";
    public static final String URL_PAY_PARK_BUS ="api/anybussshuttle/api/shuttle_bus/orders/pay";

    /*订单状态改变*/
    public static final int RESULT_ORDER_STATUS_CHANGE=2001;
}
