/*
 * Exposes methods that page JavaScript can call and forwards each one to a JsListener, so the
 * hosting screen decides what every call does. Most methods pass their arguments through
 * unchanged, and a few first unpack a JSON string into separate values or a Bundle. WebView
 * invokes @JavascriptInterface methods on its own background thread, not the UI thread, so
 * listeners that touch views must switch threads themselves.
 */
package com.talrolor.library.web.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.talrolor.library.utils.image.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidToJs {
    /**
     * Receives every call; each bridge method uses it without a null check, so it must be non-null
     * from construction on.
     */
    JsListener listener;

    public AndroidToJs (JsListener listener) {
        this.listener = listener;
    }

    //获取token
    @JavascriptInterface
    public void get_token(){
        // Calls without arguments only signal the listener; any answer reaches the page later,
        // through page functions the listener evaluates.
        listener.get_token();
    }
    //refresh_order_state 状态更新
    @JavascriptInterface
    public void refresh_order_state(){
        listener.refresh_order_state();
    }
    //刷新收藏状态
    @JavascriptInterface
    public void refresh_collect_state(String id){
        listener.refresh_collect_state(id);
    }
    //关闭H5
    @JavascriptInterface
    public void close_h5(){
        listener.close_h5();
    }
    //跳转服务
    @JavascriptInterface
    public void service_click(){
        listener. service_click();
    }

    //获取是否指定地址跳转
    @JavascriptInterface
    public void get_web_jump(){
        listener.get_web_jump();
    }

    //向后台指定跳转地址
    @JavascriptInterface
    public void  set_jump_web_url(String path){
        listener.set_jump_web_url(path);
    }

    //h5触发堂食支付
    @JavascriptInterface
    public void get_dine_in_pay(String params){
        // An empty or null payload is dropped silently. Missing keys reach the listener as empty
        // strings because optString returns "" for them, and malformed JSON is only logged, with
        // no listener call.
        if (!TextUtils.isEmpty(params)){
            try {
                JSONObject jsonObject = new JSONObject(params);
                listener.get_dine_in_pay(jsonObject.optString("restaurant_id"),jsonObject.optString("order_id"),jsonObject.optString("order_detail_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    //设置标题
    @JavascriptInterface
    public void set_title(String title){
        listener.set_title(title);
    }

    //分享微信小程序
    @JavascriptInterface
    public void share_main_mini_wechat_session(String value){
        listener.share_main_mini_wechat_session(value);
    }

    //根据url链接调系统浏览器打开链接
    @JavascriptInterface
    public void openUrlUseOutBrowser(String openUrl){
        listener.openUrlUseOutBrowser(openUrl);
    }

    /**
     * 是否隐藏扫码按钮
     *
     * @param show
     */
    @JavascriptInterface
    public void hide_scan_btn(String show) {
        listener.hide_scan_btn(show);
    }

    @JavascriptInterface
    public void order_pay(String json) {
        listener.order_pay(json);
    }

    @JavascriptInterface
    public void order_pay_new(String json) {
      listener.order_pay_new(json);
    }

    @JavascriptInterface
    public void show_pay_result(String message){
        listener.show_pay_result(message);
    }
    @JavascriptInterface
    public void share_wechat_session(String shareJson) {
        // Absent fields become empty strings, so a payload such as {"title":"T"} gives an empty
        // path, desc, webpageUrl and thumbImage.
        try {
            JSONObject jsonObject = new JSONObject(shareJson);
            String thumbImage = jsonObject.optString("thumbImage");
            String path = jsonObject.optString("path");
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("desc");
            String webpageUrl = jsonObject.optString("webpageUrl");
            Bitmap bitmap = null;
            //加载分享缩略图
            if (!TextUtils.isEmpty(thumbImage) && !thumbImage.equals("null")) {
                bitmap = ImageUtils.returnBitmap(thumbImage);
            }
            // Both overloads are always called, one with the loaded bitmap (which may be null) and
            // one with the raw thumbnail URL, so a listener can implement whichever it needs.
            listener.share_wechat_session(webpageUrl,path, title, desc, bitmap);
            listener.share_wechat_session(webpageUrl,path, title, desc, thumbImage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 打电话
     *
     * @param phone
     */
    @JavascriptInterface
    public void call(String phone) {
        listener.call(phone);
    }

    /**
     * 选择照片
     *
     * @param count
     */
    @JavascriptInterface
    public void get_photos(String count) {
        // An empty count is ignored; any other value goes through Integer.parseInt, so "3" becomes
        // 3, while non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(count)) {
            listener.get_photos(Integer.parseInt(count));
        }
    }

    /**
     * 查看地图
     *
     * @param mapJson
     */
    @JavascriptInterface
    public void show_map(String mapJson) {
        if (!TextUtils.isEmpty(mapJson)) {
            try {
                // Renames the page's keys for the Bundle: latitude to lat, longitude to lon and
                // address to location, while name keeps its key. Missing keys are stored as empty
                // strings.
                JSONObject jsonObject = new JSONObject(mapJson);
                Bundle mapBundle = new Bundle();
                mapBundle.putString("lat", jsonObject.optString("latitude"));
                mapBundle.putString("lon", jsonObject.optString("longitude"));
                mapBundle.putString("name", jsonObject.optString("name"));
                mapBundle.putString("location", jsonObject.optString("address"));
                listener.showMap(mapBundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void hide_close_btn(String show) {
        listener.hide_close_btn(show);
    }

    /**
     * 刷新token
     */
    @JavascriptInterface
    public void refresh_token() {
        listener.refresh_token();
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public void get_userinfo() {
        listener.get_userinfo();
    }

    @JavascriptInterface
    public void share_sell_house_detail(String paramsJson) {
        listener.share_sell_house_detail(paramsJson);
    }

    //获取详情
    @JavascriptInterface
    public void get_detail(String open) {
        listener.get_detail(open);
    }


    @JavascriptInterface
    public void get_app_version() {
        listener.get_app_version();
    }

    //获取字体大小
    @JavascriptInterface
    public void get_font(){
        listener.get_font();
    }

    @JavascriptInterface
    public void get_area_no(){
        listener.get_area_no();
    }

    //app 跳转项目h5含回调
    @JavascriptInterface
    public void note_jump_app_project(String jumpUrl){
        listener.note_jump_app_project(jumpUrl);
    }



}
