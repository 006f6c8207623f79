/*
 * Collects public static string constants so that code writing a value and code reading it can
 * share one key name instead of retyping the text. Every value in the class is distinct, so no two
 * keys clash in one container, and a new key must keep that. Some constants are final and some are
 * not.
 */
package com.cylato.entity;

public class IntentBean {
    public static final String BUNDLE = "BUNDLE";
    public static final String ADDRESS = "ADDRESS";
    public static final String PHONE = "PHONE";


    /**
     * ID is not final, so assigning it at run time changes the key for every later reader, while
     * final literals such as RESTAURANTS_ID are inlined into callers at compile time.
     */
    public static String ID = "id";
    public static final String RESTAURANTS_ID = "RESTAURANTS_ID";
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static String CONTEXT = "CONTEXT";
    public static final String RESTAURANTS_ORDER_ID = "RESTAURANTS_ORDER_ID";
    public static String TAKEAWAYORDERID = "TAKEAWAYORDERID";
    public static String RESTAURANTS_ORDER_TYPE = "RESTAURANTS_ORDER_TYPE";
    public static String SUPPLIERS_ORDER_ID = "SUPPLIERS_ORDER_ID";
    public static String SUPPLIERS_ID = "SUPPLIERS_ID";
    public static String SUPPLIERS_ORDER_TYPE = "SUPPLIERS_ORDER_TYPE";
    public static String SERIALIZABLE_DATA = "SERIALIZABLE_DATA";
    public static String CALENDAR_RESULT = "CALENDAR_RESULT";
    public static String STOREID = "storeId";
    public static String NAME = "NAME";
    public static String TITLE = "TITLE";
    /**
     * Keys are case-sensitive text: TIME holds lowercase time and STOREID holds storeId, so only
     * the constant reliably matches.
     */
    public static String TIME = "time";
    public static String DATE = "date";
    public static String WEB_URL = "WEB_URL";
    /**
     * The value restaurant_image differs from the field name, so lookups must go through the
     * constant rather than its name spelled out.
     */
    public static String RESTAURANTS_IMAGE = "restaurant_image";
    public static String MALLCOMMENTSLIST = "MALLCOMMENTSLIST";
    public static String POSITION = "POSITION";
    public static String PICS = "PICS";
    public static String MAP = "Map";
    public static String IACTIVITIES_APPLY = "iactivities_apply";
    public static final String RESTAURANTS_DT = "RESTAURANTS_DT";
    public static final String RESTAURANTS_SHOPPING_DATA = "RESTAURANTS_SHOPPING_DATA";
    public static String MALLORDERDATA = "MALLORDERDATA";
    public static String MALLCARTVERIFYDATA = "MALLCARTVERIFYDATA";
    // 支付状态
    public static String PAYSTATUS = "PAYSTATUS";
    public static String GOODSID = "GOODSID";
    public static String REGISTRATION_PERSONNEL = "RegistrationPersonnel";
    public static String ACTIVITIESID = "activitiesId";
    public static String ACTIVITIESNAME = "ACTIVITIESNAME";
    public static final String ACTIVITIESIMAGE = "ACTIVITIESImage";
    public static String LIMIT_PEOPLE = "LIMIT_PEOPLE";
    public static String LEFT_PEOPLE = "LEFT_PEOPLE";
    public static String PRICE = "price";
    public static String CONTACTSERVICEPRESALE = "CONTACTSERVICEPRESALE";
    // 订单号
    public static String ORDER_ID = "ORDER_ID";
    public static String require_url = "require_url";
    // 退款规则
    public static String refund_rule = "refund_rule";
    // 预约时间段
    public static String PERIODOFTIMEID = "PERIODOFTIMEID";
    public static String RESTAURANTS_DETAIL_DT = "RESTAURANTS_DETAIL_DT";
}
