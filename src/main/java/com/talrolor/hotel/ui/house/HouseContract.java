/*
 * Declares the MVP contract for the house web screen. View holds the actions the page can ask the
 * native side to perform. Presenter is bound to HouseFragment and pushes tokens, user info,
 * photos, payment results and the jump type back into a WebView. Model adds nothing to BaseModel.
 */
package com.talrolor.hotel.ui.house;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.google.gson.JsonArray;

public interface HouseContract {

    /**
     * 显示层接口 继承BaseView
     */
    interface View extends BaseView {

        void get_userinfo();

        void get_token();

        void refresh_token();

        void hide_close_btn(String show);

        void order_pay(String charge);

        void share_wechat_session(String path, String title , String description, String imageUrl, Bitmap bitmap);

        void close_web(boolean close);

        void call(String phone);

        void get_photos(int count);

        void showMap(Bundle bundle);

        void refresh_order_state();

        void refresh_collect_state(String state);

        void get_detail(String url);

        void service_click();

        void get_web_jump();

        void set_jump_web_url(String url);
	
        void finish();
    }

    /**
     * 数据层接口 继承BaseModel
     */
    interface Model extends BaseModel {

    }

    /**
     * 逻辑层接口 继承BasePresenter
     */
    abstract class Presenter extends BasePresenter<Model, HouseFragment> {

        /**
         * These Presenter methods are package-private abstracts, so any implementation must live
         * in this package.
         */
        abstract void set_token(Activity activity, WebView webView, String token);

        abstract void set_userinfo(Activity activity, WebView webView, String token);

        abstract void pay_result(Activity activity, WebView webView, String payResult, String errorMsg);

        abstract void addJavascriptInterface(WebView webView);

        /**
         * HouseFragment's back icon closes the screen only when this returns false; on a
         * CLICK_BACK event the return value is ignored.
         */
        abstract boolean should_close_web(Activity activity, WebView webView);

        abstract void set_photos(Activity activity, WebView webView, JsonArray photos);
	
	abstract void set_web_jump(WebView webView, String type);
    }
}
