/*
 * Collects route path strings as public static final fields, grouped loosely by feature, with the
 * first path segment naming the area, such as "/hotel", "/store" or "/takeaway". Naming a page by
 * field keeps its path spelled in one place. Every value but PATH starts with "/". PATH holds the
 * plain word "path" and serves as a key name, not a destination.
 */
package com.talrolor.library.arounter;

/**
 * Each field is a static final String set from a literal, so Java treats it as a compile-time
 * constant and copies the value into any class that reads it. After a path changes, those classes
 * must be recompiled, or they keep the old string.
 */
public class ARouterConstant {

    public static final String AUDIO_LIST_MAIN = "/audio/list";
    public static final String AUDIO_DETAIL_MAIN = "/audio/detail";
    public static final String AUDIO_OPUS_MAIN = "/audio/opus";
    /**
     * Bus-service routes sit under "/bus_service", a different first segment from the "/bus"
     * routes further down, though both concern buses.
     */
    public static final String BY_BUS = "/bus_service/by_bus";
    public static final String BY_BUS_USER = "/bus_service/user_list";

    /**
     * 首页搜索
     */
    public static final String MAIN_SEARCH = "/main/search";
    public static final String VENUE_SEARCH = "/venue/search";
    /**
     * TAKEOUT_TANGSHI and TAKEOUT_ORDER both live under "/takeaway/tangshi", while the other
     * takeaway routes sit directly under "/takeaway".
     */
    public static final String TAKEOUT_TANGSHI = "/takeaway/tangshi/main";
    public static final String IMAGE_BIG = "/image/big";
    /**
     * WEB_BASE and ACTIVITY_LIBRARY_WEB_VIEW are two different strings under "/library", so they
     * name two separate web destinations, not aliases.
     */
    public static final String WEB_BASE = "/library/web/jsweb";
    public static final String ACTIVITY_LIBRARY_WEB_VIEW = "/library/WebViewActivity";

    //酒店
    public static final String HOTEL_DETAIL = "/hotel/detail";//酒店详情
    /**
     * Differs from ORDER_HOTEL ("/hotel/order/detail") only by the "_new" suffix. The two strings
     * are distinct, so choosing one or the other leads to different hotel order detail paths.
     */
    public static final String HOTEL_ORDER = "/hotel/order/detail_new";//酒店订单
    public static final String HOTEL_LIST = "/hotel/list";//酒店列表
    public static final String HOTEL_ORDER_LIST = "/hotel/order/list"; // 酒店订单
    public static final String HOTEL_ORDER_COMMENT = "/hotel/order/comment"; // 酒店评论
    /**
     * Starts with "/coupon", not "/hotel", so despite its hotel comment it shares a first segment
     * with the point and coupon routes.
     */
    public static final String COUPON_HOTEL_LIST = "/coupon/hotel/list";//酒店领券


    /**
     * 首页
     */
    public static final String HOMES_MAIN = "/homes/main";//首页
    public static final String HOMES_TEST = "/homes/test";//测试


    /**
     * The playfreely list and its fragment use "/kotlin" as the first segment. PLAYDREE_DETAIL,
     * PLAYFREELY_CARDS and PLAYFREELY_ORDER use "/playfreely", and PLAYFREELY_MAIN_PAY uses
     * "/play".
     */
    public static final String PLAYFREELY_LIST = "/kotlin/classify";
    public static final String PLAYFREELY_LIST_FRAGMENT = "/kotlin/classify/fragment";

    public static final String PAGE_TRAFFIC = "/bus/traffic";  //交通

    /**
     * PAGE_BUS extends PAGE_TRAFFIC's "/bus/traffic" by one segment, while PAGE_BUS_FRAGMENT sits
     * under "/bus/main". The shared prefix is only textual; each full string is its own path.
     */
    public static final String PAGE_BUS = "/bus/traffic/bus";       //公交
    public static final String PAGE_BUS_FRAGMENT = "/bus/main/fragment";       //公交 fragment
    /**
     * The only value here that ends in "/". An exact string match treats
     * "/login/LoginMainActivity" without the slash as a different path, so the trailing slash must
     * be kept wherever this page is named.
     */
    public static final String PAGE_LOGIN = "/login/LoginMainActivity/";
    public static final String PAGE_TAKEAWAY_RESTAURANT = "/takeaway/restaurant/list";   //外卖

    public static final String Notice_List = "/notice/list";  //通知列表页

    public static final String KEY_CARD = "/mycard/keycard";
    public static final String PAGE_MINE_CARD = "/mycard/card";
    public static final String HOME_QRCODE = "/mycard/home/card/pay";
    public static final String MAP_ALI = "/map/ali";
    public static final String MAP_ALI_HOTEL = "/map/ali/hotel";  //酒店
    public static final String MAP_ALI_VENUE = "/map/ali/venue";
    public static final String PAGE_MAP_IMAGEMAP = "/map/ali/page_map_imagemap";

    /**
     * 我的--订单列表
     */
    public static final String ORDER_MAI = "/myself/order/main";
    /**
     * The pocket list lives under "/ticket", like the ACTIVITY_* list and order routes below, not
     * under "/myself" like ORDER_MAI.
     */
    public static final String ACTIVITY_POCKET = "/ticket/pocket/list";

    public static final String MINE_ORDER_LIST = "/order_list/main";

    /**
     * 驿行
     */
    public static final String HOTEL_STAY = "/hotel/stay";
    /**
     * The hotel calendar starts with "/calendar", so it is not under "/hotel" like HOTEL_STAY.
     */
    public static final String HOTEL_CALENDAR = "/calendar/hotel";

    public static final String FEEDBACK = "/feedback/FeedbackActivity";
    public static final String HELP = "/feedback/HelpConsultationActivity";
    public static final String KEFU_MAIL = "/mail/WorkOrderMailActivity";
    public static final String PAGE_ACTIVITIES = "/activities/home";

    public static final String PAGE_ARTS = "/arts/main";
    public static final String Arts_Detail = "/arts/detail";
    public static final String ORDER_ARTS = "/arts/order/detail";//艺术演出订单

    public static final String ACTIVITY_DETAIL = "/activities/detail";
    /**
     * ACTIVITY_DETAIL is under "/activities" while ACTIVITY_DETAIL_NEW is under "/ticket/main", so
     * the two detail pages differ in more than the suffix.
     */
    public static final String ACTIVITY_DETAIL_NEW = "/ticket/main/detail_new";
    public static final String ACTIVITY_LIST = "/ticket/main/list";
    public static final String ACTIVITY_ORDER_INFO = "/ticket/order/info";
    public static final String ACTIVITY_LIST_ORDER = "/ticket/order/list";
    public static final String ACTIVITY_LIST_COUPON = "/ticket/list_coupon";
    public static final String ACTIVITY_PARTNERS_LIST = "/ticket/partners/list";
    public static final String BOOKING = "/takeaway/main/booking";
    public static final String CARDBAG = "/myself/card/bag";
    public static final String ARTS_CARD_LIST = "/arts/card/list";
    public static final String PLAYDREE_DETAIL = "/playfreely/detail";
    public static final String PLAYFREELY_CARDS = "/playfreely/cards";
    public static final String PLAYFREELY_ORDER = "/playfreely/order";

    //酒店
    public static final String ORDER_HOTEL = "/hotel/order/detail";
    /**
     * ORDER_MALL and ORDER_MALL_OLD differ only by "_old", which gives two store order detail
     * paths.
     */
    public static final String ORDER_MALL = "/store/order/detail";
    public static final String ORDER_MALL_OLD = "/store/order/detail_old";
    //活动订单
    public static final String ORDER_ACTIVITIES = "/activities/order/detail";
    //畅玩订单
    public static final String ORDER_PLAY_FREELY = "/playfreely/order/detail";
    public static final String ORDER_RESTAURANTS = "/restaurants/order/detail";

    public static final String ORDER_TAKEAWAY = "/takeaway/order/detail";

    public static final String ORDER_BUS = "/bus/order/detail";
    public static final String ORDER_BUS_LIST = "/bus/order/list";//巴士车票列表
    public static final String ORDER_PARK_BUS_LIST = "/bus/park/order/list";//泊车车票列表
    /**
     * As text, BUS_PARK is a prefix of BUS_PARK_MAIN and BUS_PARK_TICKETS, but each full string is
     * its own path.
     */
    public static final String BUS_PARK = "/bus/park";
    public static final String BUS_PARK_MAIN = "/bus/park/main";
    public static final String BUS_PARK_TICKETS = "/bus/park/ticket";


    public static final String LOGOUT = "/myself/set/logout";

    /**
     * 积分
     */
    public static final String POINT_MAIN = "/coupon/point/main";
    /**
     * Point and coupon routes all begin with "/coupon". POINT_COUPON_LIST_USE appends "/use" to
     * POINT_COUPON_LIST's value.
     */
    public static final String POINT_COUPON_LIST = "/coupon/list";
    public static final String POINT_COUPON_LIST_USE = "/coupon/list/use";
    public static final String POINT_COUPON_RESULT = "/coupon/point/scan/result";
    public static final String POINT_DETAIL = "/coupon/point/detail";

    /**
     * 外卖
     */

    public static final String TAKEOUT_ORDER = "/takeaway/tangshi/order";
    public static final String TAKEOUT_ORDER_LIST = "/takeaway/order/list";
    public static final String TAKEAWAY_RESTAURANT = "/takeaway/restaurant";
    public static final String TAKEAWAY_COMMENT = "/takeaway/comment";//外卖点评
    public static final String TAKEAWAY_ADDRESS_LIST = "/takeaway/address/list";//外卖地址列表


    public static final String PLAYFREELY_MAIN_PAY = "/play/main/pay";
    public static final String IDENTITY_MAIN = "/identity/main";
    //底部fragment 身份认证
    public static final String IDENTITY_MAIN_ACTIVITY = "/identity/main/activity";
    /**
     * Store routes under "/store" come in two styles: some end in a class-like name
     * (StoreFragment, MallOrderFragment, ShippingAddressActivity), others in a short word such as
     * "main" or "cart".
     */
    public static final String STORE = "/store/StoreFragment";
    //房东管理
    public static final String IDENTITY_OWNER = "/identity/owner";
    //旅居管理
    public static final String IDENTITY_HOUSING_MAIN = "/identity/housing/main";
    public static final String IDENTITY_HOUSING_INDEX = "/identity/housing/index";


    /**
     * 图云
     */
    public static final String IDL_BAIDU_HOME = "/idl/baidu/home";//图云首页
    public static final String IDL_BAIDU_AUTH = "/idl/baidu/auth";//图云授权
    public static final String IDL_AUTH_IMAGE = "/idl/baidu/image";//图云拍照auth
    /**
     * Despite the IDL_ prefix, these two use "/credentials", the same first segment as
     * CREDENTIALS, not "/idl" like the IDL_BAIDU_* routes.
     */
    public static final String IDL_CREDENTIALS = "/credentials/credentials";//上传身份证
    public static final String IDL_NATIONAL = "/credentials/national";//说明

    /**
     * 收货地址
     */
    public static final String SHIPPINGADDRESS = "/store/ShippingAddressActivity";
    public static final String MAIN_VIDEO = "/video/main";
    public static final String ZXING = "/zxing/CaptureActivity";
    public static final String IDL_BAIDU = "/idl/baidu/main";

    public static final String CREDENTIALS = "/credentials/index";
    //蓝牙匹配主页
    public static final String BLUETOOTH_MAIN="/bluetooth/main";



    /**
     * 收藏列表
     */
    public static final String MINE_COLLECT_LIST = "/myself/collect/list";

    /**
     * 设置界面
     */
    public static final String SETTING = "/myself/setting/SettingActivity";
    public static final String ECARD_WEB = "/ecard/web";

    /**
     * 驿生活
     */
    public static final String STORE_MAIN = "/store/main";
    public static final String STORE_ORDER = "/store/MallOrderFragment";
    public static final String STORE_SERVICE = "/store/service";
    public static final String STORE_REFUND = "/store/refund";
    public static final String STORE_LOGISTICS = "/store/logistics";
    public static final String STORE_GOODS = "/store/goods";

    public static final String STORE_DETAIL = "/store/detail";
    public static final String STORE_CART = "/store/cart";
    //点评
    public static final String COMMENT_LIST = "/comment/list";
    public static final String COMMENT_EDIT = "/comment/edit";

    //邀请码
    public static final String INVITER_CAR = "/inviter_car/inviter_car";
    public static final String INVITER_CAR_WEB = "/inviter_car/web";

    /**
     * 记事本
     */
    public static final String NOTEPAD = "/note/main";
    /**
     * NOTEPAD and NOTEPAD_LIST use "/note" while NOTEPAD_DETAIL and NOTEPAD_HOME use "/notepad",
     * so the notepad routes do not share one first segment.
     */
    public static final String NOTEPAD_LIST = "/note/list";
    public static final String NOTEPAD_DETAIL = "/notepad/detail";
    public static final String NOTEPAD_HOME = "/notepad/home";

    public static final String UDESK_QUESTION = "/udesk/question";
    public static final String UD_CHAT = "/udesk/chat";
    public static final String MAIL = "/mail/main";


    //快餐厅预定列表
    public static final String RESTURANTS = "/restaurants/order/list";
    public static final String RESTAURANTRESERVATION = "/restaurants/reservation";

    //键名
    public static final String PATH = "path";

}
