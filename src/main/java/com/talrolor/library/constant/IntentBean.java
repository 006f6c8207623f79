/*
 * Central list of intent extra keys and a pair of login result codes, so the activity that puts an
 * extra and the activity that reads it use the same string. Many fields are non-final statics. Any
 * code can reassign them at runtime, and a reassigned key changes what every later put and get
 * uses.
 */
package com.talrolor.library.constant;

public class IntentBean {
    /**
     * Keys are case-sensitive, so "RESTAURANTS_ID" and the longer RESTAURANTS_ID_TYPE or
     * RESTAURANTS_ID_FOOD values below name separate extras.
     */
    public static final String RESTAURANTS_ID = "RESTAURANTS_ID";
    public static final String RESTAURANTS_NAME = "RESTAURANTS_NAME";
    /**
     * Unlike the two fields above it, this one is not final. Its value is set at class load but
     * can be overwritten later.
     */
    public static String RESTAURANTS_IMAGE = "restaurant_image";
    public static String GOODSID = "GOODSID";
    public static String TIME = "time";
    public static String DATE = "date";
    public static String POSITION = "POSITION";
    public static String NAME = "NAME";
    public static String recent_has_month = "recent_has_month";
    public static String MAP = "Map";
    public static String CALENDAR_RESULT = "CALENDAR_RESULT";
    public static final String SELECT_DATA = "select_data";
    public static final String ADDRESS_ID = "address_id";
    /**
     * Differs from CommentConstant.INTENT_ORDER_ID ("order_id") only in case, so the two names
     * read and write different extras.
     */
    public static String ORDER_ID = "ORDER_ID";
    public static String WEB_URL = "WEB_URL";
    public static String AROUTER_PATH = "PATH_AROUTER";
    public static final String CODE = "code";
    public static String TAKEAWAYORDERID = "TAKEAWAYORDERID";
    public static final String ACTIVITIESIMAGE = "ACTIVITIESImage";
    public final static String RESTAURANTS_TYPE = "RESTAURANTS_TYPE";
    public static String PICS = "PICS";
    /**
     * LATITUDE/LONGITUDE and LAT/LON below hold different strings, so a value put under one pair
     * is not found under the other.
     */
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";
    /**
     * Same string as Constant.ID, so either name reaches the same extra.
     */
    public static final String ID = "id";
    public static final String MENUID = "menuid";
    /**
     * Same string as CommentConstant.INTENT_TYPE, so both names address one extra.
     */
    public static final String TYPE = "type";
    public static final String NUM = "num";
    public static String PRICE = "price";
    /**
     * Same string as Constant.TITLE.
     */
    public static final String TITLE = "title";
    public static final String STATUS = "status";
    public static final String DATA = "data";
    public static final String STATESMAP = "statesMap";
    public static final String ADDRESS = "ADDRESS";
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static String MALLORDERDATA = "MALLORDERDATA";
    public static String MALLCOMMENTSLIST = "MALLCOMMENTSLIST";
    public static String ACTIVITIESNAME = "ACTIVITIESNAME";
    public static String MALLCARTVERIFYDATA = "MALLCARTVERIFYDATA";
    public static String ACTIVITIESID = "activitiesId";
    public static String HOTEL_ID = "HOTEL_ID";
    public static String ORDER_ID_HOTEL = "ORDER_ID_HOTEL";
    public static String HOTEL_NAME = "HOTEL_NAME";
    public static String LEFT_PEOPLE = "LEFT_PEOPLE";
    public static String LIMIT_PEOPLE = "LIMIT_PEOPLE";
    public static String LOCATION_STATUS = "location_status";
    /**首页搜索*/
    public static final String RESTAURANTS_ID_TYPE = "RESTAURANTS_ID_TYPE";
    public static final String RESTAURANTS_ID_FOOD = "RESTAURANTS_ID_FOOD";
    public static final String LAT = "lat";
    public static final String LON = "lon";
    public static final String DISCOUNT_RATE = "DISCOUNT_RATE";
    public static final String BODY = "body";
    public static final String URL_PAY = "url_pay";
    public static final String URL_PAY_TYPE = "url_type";
    public static final String OPENTYPE = "openType";//open everyone的type

    /**
     * Success is 0 and failure is 1, the reverse of a true/false reading.
     */
    public static final int LOGIN_FAILE = 1;
    public static final int LOGIN_SUCCES = 0;

    /**首页店铺进店id*/
    public static final String RESTAURANTS_DT = "RESTAURANTS_DT";

    /**餐厅订单id*/
    public static String RESTAURANTS_DETAIL_DT = "RESTAURANTS_DETAIL_DT";
    /**
     * Non-final like RESTAURANTS_DETAIL_DT, so both order keys can be reassigned at runtime.
     */
    public static String RESTAURANTS_ORDER_TYPE = "RESTAURANTS_ORDER_TYPE";


    public static String IS_DISCOUNT_CODE = "is_discount_code";
    public static final String DISCOUNTS_CODE = "DISCOUNTS_CODE";
    public static String SUPPORT_KEY = "support_key";
    public static String require_url = "require_url";
    public static  String refund_rule = "refund_rule";
    /**优惠券样式*/
    public static String COUPON = "coupon";
    /**优惠券使用区间*/
    public static String COUPON_RANGE_ISUSE = "coupon_range_use";


    public static String CONTEXT = "CONTEXT";
    public static final String TIME_ID = "timeId";
    public static final String REQUEST_PARAMS = "request_params";
    public static final String SUPPLIER_ID = "supplier_id";
    //文艺活动列表点击进入详情页
    public static String IACTIVITIES_APPLY = "iactivities_apply";
    //点击联系客服预售类型
    public static String CONTACTSERVICEPRESALE = "CONTACTSERVICEPRESALE";
    public static String PERIODOFTIMEID = "PERIODOFTIMEID";
    public static String PAYSTATUS = "PAYSTATUS";
    public static String STOREID = "storeId";
    //海外商品下单后的id
    public static final String ORDER_PRODUCT_ID = "ORDER_PRODUCT_ID";
    /**
     * Lowercase "order_product_id" is a separate key from ORDER_PRODUCT_ID above, which uses the
     * uppercase string.
     */
    public static String STORE_ORDER_PRODUCT_ID = "order_product_id";
    public static String REGISTRATION_PERSONNEL = "RegistrationPersonnel";
    public static final String INVITERECORDENTITY = "InviteRecordEntity";
    public static String SUPPLIERS_ORDER_TYPE = "SUPPLIERS_ORDER_TYPE";
    public static String SUPPLIERS_ORDER_ID = "SUPPLIERS_ORDER_ID";
    public static String HOME_STAY_ORDER_TYPE = "home_stay_order_type";
    public static final String OWNER = "owner";
    public static final String PAY_AMOUNT = "pay_amount";
    public static final String PHONE = "PHONE";
    public static final String QQ = "qq";
    public static final String RECREATION_ID = "recreation_id";
    public static String SERIALIZABLE_DATA = "SERIALIZABLE_DATA";
    public static final String TAKEFOODDATE = "takeFoodDate";
    public static final String UM_NAME = "um_name";
}
