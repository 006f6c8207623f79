/*
 * Lists the requests that page script can make to native code, as handled by
 * BaseJsWebViewFragment. Every method returns void, so any answer reaches the page later through a
 * script call from the native side and never as a return value.
 */
package com.talrolor.library.web.base;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * @Describe 调用H5回调
 */
public interface JsListener {
    //获取用户信息
    void get_userinfo();

    //获取登录凭证
    void get_token();

    //刷新登录凭证
    void refresh_token();

    //隐藏H5关闭按钮
    void hide_close_btn(String show);

    //显示/隐藏Native扫一扫按钮
    void hide_scan_btn(String show);

    //订单支付
    void order_pay(String data);

    //新的订单支付（增加一个支付方式字段，用来区分不同支付方式该怎么传值）
    void order_pay_new(String data);

    //提供Native分享
    void share_wechat_session(String share_type, String title, String desc, String url, String img);

    /**
     * This overload takes an already-loaded image where the other takes an image string.
     */
    void share_wechat_session(String share_type, String title, String desc, String url, Bitmap mBitmap);

    //分享关联上级小程序
    void share_main_mini_wechat_session(String data);

    //在外部浏览器打开链接
    void openUrlUseOutBrowser(String url);

    //通知店铺状态刷新
    void refresh_collect_state(String data);

    //分享 房屋详情
    void share_sell_house_detail(String data);

    /**
     * The number is passed unchanged to IntentUtils.callPhone in the fragment.
     */
    void call(String phoneNumber);//电话

    void get_web_jump();

    void set_title(String title);

    //到店服务
    void service_click();

    void note_jump_app_project(String data);

    void set_jump_web_url(String data);

    void showMap(Bundle bundle);

    //刷新订单
    void refresh_order_state();

    //获取地区编号
    void get_area_no();

    //获取App版本
    void get_app_version();

    //上传图片
    void get_photos(int number);

    void get_detail(String con_id);

    //订单支付
    void get_dine_in_pay(String session, String money, String order_number);

    //通知结果
    void show_pay_result(String result);

    //关闭H5
    void close_web(boolean show);

    /**
     * Takes no argument and always closes, unlike close_web.
     */
    void close_h5();

    //H5获取字体大小
    void get_font();
}
