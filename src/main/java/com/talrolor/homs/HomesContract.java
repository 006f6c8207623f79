/*
 * The MVP contract of the homes web screen. View lists the native actions a web page can request
 * through the presenter's JavaScript bridge, and Presenter declares the calls that push native
 * results back into a WebView as script. Model is empty, so the screen holds no data layer of its
 * own. Presenter's methods are package-private and abstract, so they can only be implemented and
 * called from this package, as HomesWebPresenter does.
 */
package com.talrolor.homs;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface HomesContract {

    /**
     * 显示层接口 继承BaseView
     */
    interface View extends BaseView {

        void get_userinfo();

        void get_token();

        void refresh_token();

        /**
         * This receives the page's raw string unchanged; the presenter does not interpret it.
         */
        void hide_close_btn(String show);

        /**
         * The charge and data strings are passed on exactly as the page sent them; no parsing
         * happens on the bridge side.
         */
        void order_pay(String charge);

        void order_pay_new(String data);

        void get_font();

        void get_area_no();

        void open_coupon();

        void open_realname_verification();

        /**
         * The arguments arrive already mapped from the page's JSON keys by the presenter's
         * share_wechat; a missing key gives an empty string, not null.
         */
        void share_wechat(String url, String miniUrl, String title, String description, String thumbData, String userName);

        void share_app_channel(String data);

        /**
         * This is called with the page's answer to should_close_web: true means the screen may
         * close.
         */
        void close_web(boolean close);

        void call(String phone);

        /**
         * The count is parsed from the page's decimal string before it arrives here.
         */
        void get_photos(int count);

        /**
         * The bundle carries the keys lat, lon, name and location, all as strings.
         */
        void showMap(Bundle bundle);

        void refresh_order_state();

        void refresh_collect_state(String state);

        void get_detail(String url);

        void service_click();

        void get_web_jump();

        void set_jump_web_url(String url);

        void finish();

        void set_title(String title);

        void get_app_version();

        void save_json_data(String data);

        void get_json_data();

        void refresh_webView();
    }

    /**
     * 数据层接口 继承BaseModel
     */
    interface Model extends BaseModel {

    }

    /**
     * 逻辑层接口 继承BasePresenter
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * This and the other set_* methods take the target WebView explicitly, so the presenter
         * keeps no reference to it between calls.
         */
        abstract void set_token(Activity activity, WebView webView, String token);

        abstract void set_userinfo(Activity activity, WebView webView, String userInfo);

        abstract void pay_result(Activity activity, WebView webView, String payResult, String errorMsg);

        abstract void addJavascriptInterface(WebView webView);

        /**
         * The page's real answer arrives later through View.close_web; the boolean returned here
         * does not carry it.
         */
        abstract boolean should_close_web(Activity activity, WebView webView);

        abstract void set_photos(Activity activity, WebView webView, JsonArray photos);

        abstract void set_web_jump(WebView webView, String type);

        abstract void set_area_no(WebView webView, String areaNo);

        abstract void set_app_version(WebView webView, JsonObject version);

        abstract void set_json_data(WebView webView, String data);

        abstract void set_font(WebView webView, int font);
    }
}
