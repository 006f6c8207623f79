/*
 * Catalogue of analytics event IDs and attribute key names, plus thin wrappers that forward events
 * to Umeng's MobclickAgent. Event IDs are fixed final strings. Attribute keys (the BY_* fields)
 * are mutable statics built by appending CITY_CODE to a base name, so each attribute is reported
 * under a city-specific key. City state lives in public static fields: a caller changes CITY_NAME
 * and CITY_CODE, then calls setCityCode so CITY_STRING and the keys are rebuilt before later
 * events use them. Events with attributes all pass through the Map overload of onEvent.
 */
package com.talrolor.library.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计工具类
 */
public class UMClickAgentUtils {
    /**
     * Prefix text for event attribute values. No method in this class prepends it, so callers
     * build the full value themselves, e.g. BUTTON_STRING plus a label gives "按钮-" followed by
     * that label.
     */
    public static final String BUTTON_STRING = "按钮-";
    public static final String BANNER_CLICK_STRING = "轮播-";

    /**
     * Mutable defaults that are read while the class initialises. CITY_CODE is the suffix for most
     * BY_* keys, so "by_jump" starts as "by_jump_QHD". Assigning new values here changes nothing
     * else until setCityCode runs.
     */
    public static String CITY_NAME = "秦皇岛";
    public static String CITY_CODE = "_QHD";
    /** 当前城市名（事件属性值），随 setCityCode 更新 */
    public static String CITY_STRING = CITY_NAME;

    /** 不带属性的事件 */
    public static void onEvent(Context context, String eventId) {
        // Records an event with its ID only; use the Map overload when attribute values are
        // needed.
        MobclickAgent.onEvent(context, eventId);
    }

    //友盟统计
    public static void onEvent(Context context, String eventId, String key, String value) {
        // Wraps one key/value pair in a fresh single-entry map, so single-attribute events take
        // the same path as multi-attribute ones. A BY_* field passed as the key already carries
        // the city suffix.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        onEvent(context, eventId, map);

    }

    /**
     * The raw Map goes straight to MobclickAgent through an unchecked conversion, so nothing here
     * checks that its keys and values are strings.
     */
    public static void onEvent(Context context, String eventId, Map map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * Reads CITY_NAME directly, so a new name shows up at once. CITY_STRING only catches up when
     * setCityCode copies it.
     */
    public static String getCITY_STRING() {
        return CITY_NAME;
    }


    //事件属性值前缀
    public static final String VENUE_STRING = "场馆-";
    public static final String STORE_STRING = "商城-";
    public static final String TAKEAWAY_STRING = "外卖-";
    public static final String GUID_STRING = "导览地图-";
    public static final String PLAY_STRING = "畅玩-";
    public static final String HOME_STRING = "首页-";

    /**
     * Event IDs: MobclickAgent receives the string literal, not the constant name. For example,
     * HOME_CITY_CLICK sends "home_project_click".
     */
    public static final String HOME_BAN_CLICK = "home_banner_click"; //首页-轮播
    public static final String HOME_CITY_CLICK = "home_project_click"; //首页-项目
    public static final String HOME_NOTEPAD_CLICK = "home_notepad_click"; //首页-读秒
    public static final String HOME_STORY_CLICK = "home_story_click"; //首页-读秒故事
    public static final String HOME_HOUSE_CLICK = "home_house_click"; //首页-住宅
    public static final String HOME_PLAY_CLICK = "home_play_click"; //首页-去畅玩
    public static final String HOME_HOTEL_BANNER_CLICK = "home_hotel_banner_click"; //首页-酒店头图
    public static final String HOME_HOTEL_MORE = "home_hotel_more_click"; //首页-酒店更多
    public static final String HOME_SCAN_CLICK = "home_scan_click"; //首页-扫一扫
    public static final String HOME_STORE_LIST_CLICK = "home_store_list_click"; //首页-商城列表
    public static final String HOME_STORE_MORE_CLICK = "home_store_more_click"; //首页-商城更多
    public static final String HOME_ACTIVITY_CLICK = "home_activity_click"; //首页-活动列表
    public static final String HOME_ACTIVITY_MORE_CLICK = "home_activity_more_click"; //首页-活动更多
    public static final String HOME_GUID_MAP_CLICK = "home_guidemap_click"; //首页-导览地图
    public static final String HOME_TAKEAWAY_CLICK = "home_takeaway_click"; //首页-外卖
    public static final String HOME_TAKEAWAY_MORE_CLICK = "home_takeaway_more_click"; //首页-外卖活动更多
    public static final String HOME_QUICK_CLICK = "home_quick_click"; //首页-快速体验
    public static final String HOME_SEARCH_CLICK = "home_search_click"; //首页-搜索
    public static final String HOME_BOTTOM_MENU_CLICK = "home_bottom_menu_click"; //首页-底部Nav选择

    /**
     * 公司-北戴河
     */
    //现房认购
    public static final String HOUSE_DETAIL_SERVICE_CLICK = "house_detail_service_click"; //现房认购详情-服务
    public static final String HOUSE_DETAIL_SHARE_CLICK = "house_detail_share_click"; //现房认购详情-分享

    //享乐星球简介
    public static final String GUIDE_HOME_DISPLAY = "guide_home_display"; //公司-北戴河-首页-享乐星球

    //管家服务
    public static final String SERVICE_HOME_DISPLAY = "service_home_display"; //管家服务-首页展示

    //切换身份
    public static final String IDENTITY_HOME_DISPLAY = "identity_home_display"; //切换身份-首页展示
    /**
     * The display ID and the click ID are separate strings, so a page view and the choice of a
     * specific identity are reported as different events.
     */
    public static final String IDENTITY_TYPE_CLICK = "identity_type_click"; // 切换身份点击具体身份

    //邮寄
    public static final String MAIL_HOME_DISPLAY = "mail_home_display"; //邮寄-首页展示




    //交通
    public static final String TRAFFIC_SHUTTLE_BUS_HOME = "traffic_shuttle_bus_home_display"; //摆渡车-首页展示
    /**
     * This ID has no traffic_ prefix, unlike the two bus events around it, so a prefix search for
     * traffic events will not find it.
     */
    public static final String NAVIGATION_HOME_DISPLAY = "navigation_home_display"; //导航-首页展示
    public static final String TRAFFIC_COMMUNITY_BUS_DISPLAY = "traffic_community_bus_home_display"; //社区巴士-首页展示



    //各项目-现房认购
    public static final String HOUSE_HOME_DISPLAY = "house_home_display"; //现房认购-首页展示

    //餐厅列表
    public static final String RESTAURANT_LIST_DISPLAY = "restaurant_list_display"; //餐厅列表-列表展示 restaurant_list_display


    /**
     * 外卖
     */
    public static final String TAKEAWAY_LIST_DISPLAY = "takeaway_list_display"; //外卖列表页展示 takeaway_list_display
    public static final String TAKEAWAY_DETAIL_DISPLAY = "takeaway_detail_display"; //外卖详情页展示 takeaway_detail_display


    /**
     * 读秒笔记
     */
    public static final String NOTEPAD_HOME_DISPLAY = "notepad_home_display";
    public static final String NOTEPAD_DETAIL_SHARE_CLICK = "notepad_detail_share_click";


    /**
     * 物业服务
     */
    public static final String PROPERTY_HOME_HELP_CLICK = "property_home_help_click";
    public static final String PROPERTY_HOME_CHANGE_CLICK = "property_home_change_click";
    public static final String PROPERTY_SERVICE_CLICK = "property_service_click";



    /**
     * 活动
     */

    public static final String ACTIVITY_LIST_DISPLAY = "activity_list_display"; //活动列表页展示 activity_list_display  by_user_type 新用户/老用户  by_jump 跳转页面 by_title 标题
    public static final String ACTIVITY_DETAIL_DISPLAY = "activity_detail_display";//活动详情页展示 activity_detail_display by_user_type 新用户/老用户 by_jump 跳转页面 by_title 标题
    /**
     * Reports under a mine_homepage ID even though it is grouped with the activity events, so
     * trace its reports by the literal.
     */
    public static final String ACTIVITY_DETAIL_PROPERTY = "mine_homepage_property_staffers";//物业人员
    public static final String ACTIVITY_DETAIL_SHARE = "activity_detail_share_click";//分享


    /**
     * 场馆相关
     */
    public static final String PLAY_LIST_DISPLAY = "play_list_display"; //场馆列表页展示 play_list_display by_jump 跳转页面
    public static final String PLAY_DETAIL_DISPLAY = "play_detail_display"; //场馆详情页展示 play_detail_display by_title标题 by_jump 跳转页面
    /**
     * The attribute names in these trailing comments match the BY_* fields. When a caller uses
     * those fields, every key except by_project is sent with the city suffix, e.g. by_title
     * becomes "by_title_QHD" with the default CITY_CODE.
     */
    public static final String PLAY_DETAIL_VISIT_CLICK = "play_detail_visitbanner_click"; //场馆详情-参观banner点击 by_name 营销文案名称 by_user_type 新用户/老用户 by_jump 跳转页面 by_project 项目 by_title 标题
    public static final String PLAY_DETAIL_SHARE_CLICK = "play_detail_share_click"; //场馆详情-分享 by_name 营销文案名称 by_user_type 新用户/老用户 by_jump 跳转页面 by_project 项目 by_title 标题
    public static final String PLAY_DETAIL_CARDS_CLICK = "play_detail_cards_click"; //购票参数 by_source 来源 by_jump 跳转页面 by_project项目 by_title标题 by_category 票种名称
    public static final String PLAY_DETAIL_BOOK_CLICK = "play_detail_book_click"; //场馆预定 by_name 营销文案名称 by_user_type 新用户/老用户 by_jump 跳转页面 by_project 项目by_title 标题
    public static final String PLAY_DETAIL_NAVIGATION = "play_detail_navigation"; //场馆详情点击导航 by_jump 跳转页by_project项目by_title标题
    public static final String PLAY_LIST_NAVIGATION = "play_list_navigation"; //场馆列表点击导航 by_jump 跳转页by_project项目by_title标题

    /**
     * 场馆/半天玩主页相关
     */
    public static final String PLAY_HOMEPAGE_DISPLAY = "play_homepage_display"; // 公司-场馆-畅玩页-首页
    public static final String PLAY_HOMEPAGE_HOT_MORE_CLICK = "play_homepage_hotact_more_click"; //热点活动-更多活动点击 by_jump 跳转页面
    public static final String PLAY_HOMEPAGE_TYPE_CLICK = "play_homepage_type_click"; // 类型点击  by_category行为

    /**
     * 商城相关
     */
    public static final String STORE_HOMEPAGE_DISPLAY = "store_homepage_display"; //企业-南海-商城-首页展示
    /**
     * Listed under the store section even though the IDs start with guidemap_ and play_.
     */
    public static final String GUID_MAP_DETAIL_CLICK = "guidemap_detail_category_click"; //公园-南海-导览地图-详情-品类优惠券点击 by_category商品类目
    public static final String PLAY_WATERFALL_CLICK = "play_waterfall_click";  //公园-南海-畅玩-首页-瀑布流 by_jump跳转页面 by_title标题 by_category品类
    public static final String STORE_CATEGORY_CLICK = "store_category_click";  //公园-南海-商城-首页-全部品类更多点击
    public static final String STORE_HOT_CLICK = "store_hot_click";  //公园-南海-商城-首页-热卖活动点击 by_category随机活动点击
    public static final String STORE_BANNER_CLICK = "store_banner_click";  //公园-南海-商城-首页-优惠券活动banner点击
    public static final String STORE_DETAIL_DISPLAY = "store_detail_display";  //公园-南海-商城-商品详情页-浏览/分享详情 及广告优惠券使用 or 领取 by_title标题 by_category品类 by_pay_now购买type

    /**
     * 酒店
     */
    public static final String HOTEL_HELP_CLICK = "hotel_help_click"; //酒店帮助点击
    /**
     * The constant name says booking, but the ID sent is "hotel_order_exit".
     */
    public static final String HOTEL_BOOKING_EXIT = "hotel_order_exit"; //填写订单页-返回
    public static final String HOTEL_DETAIL_DISPLAY = "hotel_detail_display"; //南海-酒店-详情展示 by_title标题
    public static final String HOTEL_LIST_DISPLAY = "hotel_list_display"; //南海-酒店-列表展示
    public static final String HOTEL_LIST_EXIT = "hotel_list_exit"; //南海-酒店-列表返回
    public static final String HOTEL_DETAIL_EXIT = "hotel_detail_exit"; //南海-酒店-详情返回

    /**
     * 公园-南海-我的
     */
    public static final String MINE_HOMEPAGE_STATUS = "mine_homepage_status"; // 公园-南海-我的-首页-状态
    public static final String MINE_ACTIVITY_NEW_ORDERS = "mine_homepage_new_activity_orders"; // 公园-南海-我的-活动订单


    /**
     * 公园-南海-我的-首页
     */
    public static final String MINE_HOMEPAGE_CARDS = "mine_homepage_cards"; // 卡券
    public static final String MINE_HOMEPAGE_COLLECT = "mine_homepage_collect"; // 收藏
    public static final String MINE_HOMEPAGE_MAIL = "mine_homepage_mail"; // 物品邮寄
    public static final String MINE_HOMEPAGE_FOOD = "mine_homepage_food_staffers"; // 餐饮人员
    public static final String MINE_HOMEPAGE_SERVICE = "mine_homepage_service"; // 物业服务
    public static final String MINE_HOMEPAGE_ORDERS = "mine_homepage_orders"; // 全部订单
    public static final String MINE_HOMEPAGE_SETTING_CLICK = "mine_homepage_setting_click"; // 公园-南海-我的-设置页点击 by_jump跳转页面 by_title 标题


    /**
     * Rebuilds every city-dependent value from the current CITY_NAME and CITY_CODE. Call it after
     * changing those fields and before logging events that use the keys. Each key is its base name
     * plus the suffix, e.g. "_QHD" gives "by_category_QHD". BY_PROJECT is not rebuilt and stays
     * "by_project".
     */
    public static void setCityCode() {
        CITY_STRING = CITY_NAME;
        // StringBuffer is used only for concatenation, so the result equals "by_jump" + CITY_CODE.
        // A null CITY_CODE would append the text "null".
        BY_JUMP = new StringBuffer("by_jump").append(CITY_CODE).toString();
        BY_TITLE = new StringBuffer("by_title").append(CITY_CODE).toString();
        BY_NAME = new StringBuffer("by_name").append(CITY_CODE).toString();
        BY_USER_TYPE = new StringBuffer("by_user_type").append(CITY_CODE).toString();
        BY_SOURCE = new StringBuffer("by_source").append(CITY_CODE).toString();
        BY_BOOK_TAKEAWAY = new StringBuffer("by_book_takeaway").append(CITY_CODE).toString();
        BY_PAY_NOW = new StringBuffer("by_pay_now").append(CITY_CODE).toString();
        BY_CATEGORY = new StringBuffer("by_category").append(CITY_CODE).toString();
    }

    /**
     * The only attribute key without the city suffix; setCityCode never touches it.
     */
    public static String BY_PROJECT = "by_project"; //项目
    /**
     * Static initialisers run top to bottom, so CITY_CODE already holds "_QHD" here. These keys
     * therefore start city-suffixed even if setCityCode is never called, as long as CITY_CODE
     * stays declared above them.
     */
    public static String BY_JUMP = new StringBuffer("by_jump").append(CITY_CODE).toString(); //跳转页面
    public static String BY_TITLE = new StringBuffer("by_title").append(CITY_CODE).toString(); //标题
    public static String BY_NAME = new StringBuffer("by_name").append(CITY_CODE).toString(); //营销文案名称
    public static String BY_USER_TYPE = new StringBuffer("by_user_type").append(CITY_CODE).toString(); //新用户/老用户
    public static String BY_SOURCE = new StringBuffer("by_source").append(CITY_CODE).toString(); //来源
    /**
     * Has no descriptive comment, but it follows the same suffix rule and is rebuilt by
     * setCityCode like the other keys.
     */
    public static String BY_BOOK_TAKEAWAY = new StringBuffer("by_book_takeaway").append(CITY_CODE).toString();
    public static String BY_PAY_NOW = new StringBuffer("by_pay_now").append(CITY_CODE).toString(); // 购买type
    public static String BY_CATEGORY = new StringBuffer("by_category").append(CITY_CODE).toString(); //分类


    /**
     * 活动-南海
     */

    public static final String ACTIVITY_NEW_LIST = "new_activity_list_display"; //活动列表页展示 new_activity_list_display
    /**
     * The new_ prefix separates these IDs from ACTIVITY_LIST_DISPLAY and ACTIVITY_DETAIL_DISPLAY,
     * so the two sets are counted as different events.
     */
    public static final String ACTIVITY_NEW_DETAIL = "new_activity_detail_display"; //活动详情页展示 new_activity_detail_display
    public static final String ACTIVITY_NEW_LIST_BANNER = "new_activity_banner_click"; //banner点击new_activity_banner_click by_jump跳转页面 by_title标题 by_project项目 by_name营销名称 by_category随机活动点击
    public static final String ACTIVITY_NEW_LIST_HOT = "new_activity_list_hot_click"; //热点活动-更多活动点击 new_activity_list_hot_click by_category分类名称

    /**
     * 故事-南海
     */

    public static final String HOME_STORY_PULL_APP = "home_story_pull_app"; //故事-呼起app
    public static final String HOME_STORY_SHARE = "home_story_share"; //故事-分享

}
