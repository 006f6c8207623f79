/*
 * Collects app-wide keys and settings: storage key names, intent extra names, platform IDs, a
 * share link, size and time limits, and database naming. Two fields are mutable statics that serve
 * as process-wide shared state rather than constants.
 */
package com.talrolor.library.constant;

import android.os.Environment;

import com.talrolor.library.model.VenueSearchBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {

    /**
     * Shared mutable state: any code may read or replace it, and it starts null, so readers have
     * to handle null.
     */
    public static VenueSearchBean venueSearchBean = null;

    /**
     * Not final and given no initial value, so it stays null until some code assigns it.
     */
    public static String SERVICE_TIME;

    public static final String KEY_PRIVACY_AGREE = "privacy_agree";


    public static final String KEY_HAVE_MESSAGE = "have_message";
    /**
     * 默认选中区域ID
     */
    public static final String AREA_ID_DEFAULT = "1";

    /**
     * 键-保存首页快捷菜单配置
     */
    public static final String SHARED_HOME_SHORTCUT = "home_shortcut_";


    public static final String SP_NAME = "yc";


    /**
     * 键-是否是第一次安装引导页
     */
    public static final String KEY_FIRST_SPLASH = "first_splash";

    /**
     * 键-第一次申请权限不授予
     */
    public static final String KEY_FIRST_PERMISSIONS = "key_first_permissions";


    /**
     * Same string as IntentBean.ID, so both names address the same extra.
     */
    public static final String ID = "id";

    public static final String TITLE = "title";

    public static final String URL = "url";

    public static final String TITLE_FLAG = "title_flag";

    public static final String CONTENT = "content";

    public static final String IMAGE = "image";

    public static final String FLAG = "flag";

    public static final String APP_ID_WX = "YOUR_WX_APP_ID";

    public static final String APP_MINI_ID_WX = "YOUR_WX_MINI_PROGRAM_ID";

    public static final String APP_MINI_HOUSE_ID = "YOUR_WX_MINI_HOUSE_ID";


    public static final String SHARE_URL = "https://h5.example/guide/";


    //SD卡根目录
    public final static String EXTERNAL_STORAGE_DIRECTORY =
            android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    //图片压缩的大小
    public static final int CACHE_MAXSIZE = 30 * 1024 * 1024;

    public static final int COLLECT_TYPE_MALL = 7;

    //网络接口成功、失败Code
    public class status {
        /**
         * Read as Constant.status.success. The inner class may hold these static fields because
         * they are compile-time constants.
         */
        public static final int success = 200;//成功
        public static final int error = -1;//失败
    }

    /**
     * 键-首页地图天气是否可显示
     */
    public static final String KEY_BUS_DATE = "bus_date";
    /**
     * 键-首页地图天气起始定位地ID
     */
    public static final String KEY_BUS_START_ID = "bus_start_station_id";
    /**
     * 键-首页地图天气起始定位地名称
     */
    public static final String KEY_BUS_START_NAME = "bus_start_station_name";
    /**
     * 键-首页地图天气目的地ID
     */
    public static final String KEY_BUS_END_ID = "bus_end_station_id";
    /**
     * 键-首页地图天气目的地名称
     */
    public static final String KEY_BUS_END_NAME = "bus_end_station_name";
    /**
     * 键-首页地图天气定制背景图地址
     */
    public static final String KEY_BUS_BG = "bus_bg_image";

    /**
     * 键-最大缓存数(1小时缓存)
     */
    public static final int TIME_CACHE = 60 * 60 * 1;


    /**
     * With source retention the annotation is dropped at compile time. It only groups the three
     * state ints, which callers read as Constant.STATES.EXPANDED and so on, since interface fields
     * are implicitly public static final.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATES {
        int INTERMEDIATE = 1;
        int COLLAPSED = 2;
        int EXPANDED = 3;
    }

    /**
     * Initialised to an empty string, not null, so calls on it do not throw.
     */
    public static final String DATABASE_USER = "";

    public static final int REALM_VERSION = 1;

    public static final String REALM_NAME = "life";

}
