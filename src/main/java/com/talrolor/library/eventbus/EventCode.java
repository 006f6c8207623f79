package com.talrolor.library.eventbus;

/**
 * 事件总线code
 *
 */

public class EventCode {
    /**
     * Codes are matched by value, so a new code must not reuse one already listed. Some do
     * collide: ACTIVITIESREFRESH and TAKEAWAYORDERREFRESH are both 2. A receiver switching
     * on one of these also fires for the other.
     */
    public static int LOGINOUT = 11;       //跳转到登录
    public static final int SEARCH_CODE = 999;                //搜索
    public static final int SEARCH_MAIN_CODE = 55;
    public static final int EVENT_CODE_PAY_FINISH = 4500;     //支付结束
    public static final int POCKET_LIST_DELETE = 124;         //刷新移除订单

    //home
    public static final int HOME_STORE = 12;   //home  推荐
    public static final int HOME_ACTIVITIES = 13;
    public static final int HOME_ACTIVITIES_NEW = 49;
    public static final int HOME_TAKEAWAY = 14;   //home  外卖
    public static final int HOME_CITY_CHANGE = 15;   //home  城市，点击返回推荐
    public static final int HOME_VIDEO_RETURN = 57;//短视频返回
    public static final int EVENT_CLICK_MESSAGE = 32;
    public static final int HOTEL_CREATE_FAIL = 63;   //创建订单失败，点击返回营地
    public static final int CHANGE_HOTEL_CITY = 126;          //切换城市

    public static final int FINISH = 120;     // 关闭所有界面
    //banner
    public final static int CLICK_SCHEME_URL = 46;

    //酒店
    public static final int VENUE_SEARCH = 119;  //酒店搜索
    public static final int HOTEL_SCROLL = 58;  //滚动刷新
    public final static int REFRESH_ROOMS      = 53;
    public static final int TICKET_CONFIRM_ORDER = 47;   //门票刷新订单 创建完 重定向
    public static final int TICKET_REFRESH = 48;   //门票刷新订单
    public static final int ORDER_LIST_DELETE = 123;          //刷新移除订单
    public static final int REFRESH_POINT = 122;          //刷新积分商城
    public static final int COUPON_LIST_REFRESH = 128;
    public static final int COUPON_NUMBER_CHANGE = 127;
    //酒店
    public final static int HOTEL_CALENDAR = 121;
    public final static int HOTEL_ORDER_REFRESH = 20;
    public final static int HOTEL_CALENDAR_REFRESH = 21;
    public final static int HOTEL_CALENDAR_REFRESH_MAP = 118;
    public final static int HOTEL_ROOM = 60;

    //Activity  活动
    public static final int ACTIVITIESREFRESH = 2 ;

    //LLBTabbarVC
    public static final int ORDER_REFRESH = 52;   //刷新订单
    public static final int ORDER_LIST_REFRESH = 28;

    public static final int TICKET_INITDATE = 51;   //门票详情界面数据初始化

    public static final int CHECK_LOCATION_LIMITS = 17;
    public static final int PERMISSION_LOCATION = 100;

    //mall
    public final static int ADDRESS_SELECT     = 129;
    public final static int MALL_REFRESH_DETAIL  = 103;
    public final static int MALL_REFRESH_ADDRESS = 104;
    public final static int MALL_DELETE_ADDRESS = 105;

    //bus
    public final static int BUS_AGREEMENT = 109;

    //leaba
    public final static int CREATE 			   = 125;
    public final static int HOUSING_REFRESH     = 106;

    //comment
    public final static int LOGIN_SUCCEED = 16;   //登录成功
    public final static int REFRESH_MERCHANT = 35;
    public final static int LOGIN_CANCEL         = 22;   //取消登录

    // 朋友圈
    public final static int COMMENT_DELETE 		= 54;

    // 删除发言监听
    public final static int COMMENT_DELETE_SUCCESS = 40;

    //shopping
    public final static int SHOPPINGCART 		= 41;
    public final static int SHOPPINGCART_STATE 	= 42;
    public final static int COLLECT_CHANGE 		= 27;

    public final static int EVENT_CALL             = 29;
    public final static int EVENT_HAVE_MESSAGE     = 30;
    public final static int EVENT_NO_MESSAGE       = 31;
    public static final int UPDATE_TAKEAWAY_DATE            = 33;
    public static final int HASASSOCIATEDGOODS            = 45;

    public static final int REFRESH_INVALID_CARTS           = 34;
    public static final int UPDATE_TAKEAWAY_ADDRESS         = 36;
    public static final int REFRESH_DISH                    = 37;
    public static final int LK_SYNCHRONOUS=18;  //蓝锁数据同步
    public static int SHOWLOAD=38;
    public static int HIDELOAD=39;
    /**
     * This has its own value, distinct from ACTIVITIESREFRESH and TAKEAWAYORDERREFRESH.
     */
    public static int MALLREFRES=130;   //刷新订单列表

    //managerTicketUserInfoVC
    public final static int UPDATE_USERINFO         = 59;
    public final static int UPDATE_USERINFO_MINE     = 61;
    /*外卖订单列表*/
    public static final int TAKEOUT_FOOD_REFRESH  = 23;

    //ERecID for MinRecVC
    public static final int REFRESH_MISU  = 72;

    //GoodsDetailHeadLayout
    public static final int SHOPPINGCART_DETAIL = 44;
    public static final int SHOPPINGCART_DETAIL_BAR = 43;

    public static int TAKEAWAYORDERREFRESH = 2 ;
    public static final int TAKE_OUT_RESULT       = 71;    //外卖支付结果
    public static final int PUSH_IDL_FAIL         = 73;    //个推IDL失败
    public static final int CHECK_UPDATE         = 74;     //检测更新

    public static final int REFRESH_BLUE  = 70;   //刷新蓝锁
    public static final int INVITE_REFRESH  = 69;   //刷新邀请蓝锁
    public static final int IDENTITY_REFRESH  = 68;   //刷新认证与钥匙
    public final static int IDENTITY_ADD_FRIEND     = 62;
    public static final int UPDATE_AUTHENTICATION  = 67;   //认证
    public static final int IDENTITY_CHANGE  = 65;   //更换身份验证
    public static final int IDENTITY_CHANGE_MANAGER  = 64;   //更换身份验证（人脸）
    public static final int IDENTITY_CHANGE_EXPLAIN  = 66;   //更换身份验证解释
    public final static int PERMISSION_CAMERA     = 102;
    public final static int KEY_REFRESH            = 101; //授权按钮倒计时
    public static final int BLUE_REFRESH= 50;   //扫描  蓝锁数据填充
    public final static int IDENTITY_ACTIVATION_SUCCESS =110;         //激活成功
    public static final int LOADING_SHOW= 107;   //进度显示
    public static final int LOADING_HIND= 108;   //进度隐藏
    /**
     * This has its own value, distinct from BUS_AGREEMENT.
     */
    public static final int HOME_MENU_CHANGE= 131;   //首页我的标题栏
    public static final int VERIFY_LOGIN=112;  //登录进入验证  SplashActivity 接收
    public static final int VERIFY_SUCCESS = 113;  //安全验证完成
    public static final int VERIFY_FAIL    = 114; //验证失败
    public static final int UPDATE_FONT_SIZE    = 115;  //字号更改
    public static final int MESSAGE_UPDATE    = 116;  //消息列表
    public static final int MESSAGE_ALL_UPDATE    = 117;  //消息列表
    public static final int ACTION_SCREEN_ON = 111;
    /**
     * This sits far above the other codes, so it cannot clash with the small sequential values
     * used elsewhere.
     */
    public static final int CLICK_BACK = 10000;
}
