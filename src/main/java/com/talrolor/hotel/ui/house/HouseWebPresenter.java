/*
 * Bridges an embedded WebView page and the native screen in both directions.
 * addJavascriptInterface configures the WebView and registers an AndroidTOJs object under the name
 * "Android"; page script calls its methods, and each forwards to mView. The set_*, pay_result and
 * should_close_web methods go the other way: each builds a "javascript:fn(arg)" string and runs it
 * with evaluateJavascript, passing arguments through JSONObject.quote so that any text reaches the
 * page as a single JS string literal. initImagePicker separately configures the shared ImagePicker
 * singleton used when the page asks for photos.
 */
package com.talrolor.hotel.ui.house;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;
import com.talrolor.library.utils.image.ImageUtils;
import com.google.gson.JsonArray;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseWebPresenter extends HouseContract.Presenter {
    /**
     * 给webview添加javascript接口
     *
     * @param webView
     */
    @Override
    void addJavascriptInterface(WebView webView) {
        // Wide viewport plus overview mode lets a page wider than the screen start fitted to the
        // view's width. LOAD_NO_CACHE sends every load to the network. DOM storage and database
        // stay on so the page can keep its own local state between calls.
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webView.requestFocus();
        // "Android" becomes the global object the page calls, for example
        // window.Android.get_token(). The WebView exposes the object to pages loaded after this
        // registration, so this must run before the page that uses it is loaded.
        webView.addJavascriptInterface(new AndroidTOJs(), "Android");
    }


    public class AndroidTOJs {  // 定义JS需要调用的方法  可被JS调用的方法必须加入@JavascriptInterface

        /**
         * 获取Android中存储的APP启动后服务端返回的token值
         */
        @JavascriptInterface
        public void get_token() {
            mView.get_token();
        }

        /**
         * 获取Android中存储的登录用户信息值
         */
        @JavascriptInterface
        public void get_userinfo() {
            mView.get_userinfo();
        }

        /**
         * 当JS请求失败并收到接口返回的授权无效时, 通知客户端刷新token值
         */
        @JavascriptInterface
        public void refresh_token() {
            mView.refresh_token();
        }

        /**
         * 是否隐藏关闭H5按钮
         */
        @JavascriptInterface
        public void hide_close_btn(String hide_close_btn) {
            mView.hide_close_btn(hide_close_btn);
        }

        /**
         * 调起微信支付
         */
        @JavascriptInterface
        public void order_pay(String json) {
            mView.order_pay(json);
        }

        /**
         * 分享H5到微信好友
         */
        @JavascriptInterface
        public void share_wechat_session(String jsonStr) {
            try {
                // optString returns "" for a missing key, so any absent field reaches the share
                // call as an empty string rather than null. Malformed JSON is only logged, and
                // nothing is shared.
                JSONObject json = new JSONObject(jsonStr);
                String thumbImage = json.optString("thumbImage");
                String path = json.optString("path");
                String title = json.optString("title");
                String desc = json.optString("desc");
                String webpageUrl = json.optString("webpageUrl");
                Bitmap bitmap = null;
                // The literal "null" is rejected as well as empty text, because optString turns a
                // JSON null value into the string "null". The thumbnail is loaded by
                // ImageUtils.returnBitmap on this same thread, before the share is handed on.
                if (!TextUtils.isEmpty(thumbImage) && !thumbImage.equals("null"))
                    bitmap = ImageUtils.returnBitmap(thumbImage);

                mView.share_wechat_session(webpageUrl, path, title, desc, bitmap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 拨打电话
         */
        @JavascriptInterface
        public void call(String phoneNumber) {
            mView.call(phoneNumber);
        }

        /**
         * 选择图片
         */
        @JavascriptInterface
        public void get_photos(String num) {
            // A null or empty count is ignored. Text that is not an integer makes Integer.parseInt
            // throw, and this method does not catch that exception.
            if (!TextUtils.isEmpty(num))
                mView.get_photos(Integer.parseInt(num));

        }

        /**
         * 打开地图
         */
        @JavascriptInterface
        public void show_map(String jsonStr) {
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    // Page keys are renamed for the map screen: latitude→lat, longitude→lon,
                    // address→location, and name stays name. Any missing key becomes "" through
                    // optString.
                    JSONObject json = new JSONObject(jsonStr);
                    Bundle bundle = new Bundle();
                    bundle.putString("lat", json.optString("latitude"));
                    bundle.putString("lon", json.optString("longitude"));
                    bundle.putString("name", json.optString("name"));
                    bundle.putString("location", json.optString("address"));
                    mView.showMap(bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * 刷新订单状态列表
         */
        @JavascriptInterface
        public void refresh_order_state() {
            mView.refresh_order_state();
        }

        /**
         * 收藏刷新
         *
         * @param is_collect
         */
        @JavascriptInterface
        public void refresh_collect_state(String is_collect) {
            mView.refresh_collect_state(is_collect);
        }

        /**
         * 关闭H5
         */
        @JavascriptInterface
        public void close_h5() {
            // Closing is delegated straight to the hosting view's finish(), with no confirmation
            // from the page.
            mView.finish();
        }

        /**
         * 获取详情
         */
        @JavascriptInterface
        public void get_detail(String rightText) {
            mView.get_detail(rightText);
        }


        /**
         * 客服
         */
        @JavascriptInterface
        public void service_click() {
            mView.service_click();
        }

        /**
         * 获取是否需要跳转
         */
        @JavascriptInterface
        public void get_web_jump() {
            mView.get_web_jump();
        }

        /**
         * 通过H5传过来的url跳转
         */
        @JavascriptInterface
        public void set_jump_web_url(String url) {
            mView.set_jump_web_url(url);
        }


    }


    /**
     * 设置token值给h5
     *
     * @param webView
     * @param token
     */
    @Override
    @JavascriptInterface
    void set_token(Activity context, final WebView webView, String token) {
        // A null WebView makes this a silent no-op. String.valueOf turns a null token into "null",
        // so the page receives set_token("null"); a token abc gives javascript:set_token("abc").
        // evaluateJavascript must run on the UI thread, and this method does not post itself
        // there, so the caller must already be on it.
        if (null == webView) return;
        String format = "javascript:set_token(" + JSONObject.quote(String.valueOf(token)) + ")";
        webView.evaluateJavascript(format, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * SET 登录用户信息的json数据
     *
     * @param webView
     */
    @Override
    @JavascriptInterface
    void set_userinfo(Activity context, final WebView webView, String content) {
        // Unlike set_token, there is no null check here, so webView must be non-null. The caller
        // must also be on the UI thread.
        String format = "javascript:set_userinfo(" + JSONObject.quote(String.valueOf(content)) + ")";
        webView.evaluateJavascript(format, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    @Override
    @JavascriptInterface
    boolean should_close_web(Activity context, final WebView webView) {
        // Work is posted to the UI thread, so the page's answer arrives later, through close_web.
        // The value returned below is computed at once and says only whether mView exists.
        context.runOnUiThread(new Runnable() {   // 注意调用JS代码
            @Override
            public void run() {
                String format = "javascript:should_close_web()";
                webView.evaluateJavascript(format, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (mView != null) {
                            // evaluateJavascript delivers the script's result JSON-encoded. Any
                            // result containing the character 0 keeps the page open: 0 gives "0"
                            // and close_web(false), and 10 does the same. Anything else closes it,
                            // including "null" when the page has no should_close_web function.
                            if(!TextUtils.isEmpty(s) && s.contains("0")){
                                mView.close_web(false);
                            } else {
                                mView.close_web(true);
                            }
                        }
                    }
                });
            }
        });

        return mView != null;
    }

    /**
     * 微信支付结果通知
     */
    @Override
    void pay_result(Activity context, final WebView webView, final String is_success, final String errorMsg) {
        context.runOnUiThread(new Runnable() {   // 注意调用JS代码
            @Override
            public void run() {
                String format = "javascript:pay_result(" + JSONObject.quote(String.valueOf(is_success)) + ","
                        + JSONObject.quote(String.valueOf(errorMsg)) + ")";
                webView.evaluateJavascript(format, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        });
    }

    /**
     * 推送图片路劲
     */
    @Override
    void set_photos(Activity context, WebView webView, JsonArray jsonArray) {
        // The array is first turned into its JSON text and then quoted, so the page receives a
        // string rather than an array and must parse it. For example, ["a","b"] arrives as
        // set_photos("[\"a\",\"b\"]").
        String format = "javascript:set_photos(" + JSONObject.quote(String.valueOf(jsonArray)) + ")";
        webView.evaluateJavascript(format, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * 通过evaluateJavascript APP ＴＯ Ｈ５
     */
    @Override
    void set_web_jump(WebView webView, String url) {
        // Same call pattern as set_token, without posting. A null url arrives at the page as the
        // string "null".
        String format = "javascript:set_web_jump(" + JSONObject.quote(String.valueOf(url)) + ")";
        webView.evaluateJavascript(format, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }


    /**
     * ImagePicker is a process-wide singleton, so these settings apply to every later pick until
     * something changes them. Multi-select is capped at 9 and cropping is off. The crop frame and
     * output sizes below are stored, but picks made with crop off do not use them.
     */
    public void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        //设置图片加载器
        imagePicker.setImageLoader(new GlideImageLoader());
        //显示拍照按钮
        imagePicker.setShowCamera(true);
        //允许裁剪（单选才有效）
        imagePicker.setCrop(false);
        //是否按矩形区域保存
        imagePicker.setSaveRectangle(true);
        //选中数量限制
        imagePicker.setSelectLimit(9);
        //多选模式
        imagePicker.setMultiMode(true);
        //裁剪框的形状
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusWidth(800);
        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);
        //保存文件的宽度。单位像素
        imagePicker.setOutPutX(1000);
        //保存文件的高度。单位像素
        imagePicker.setOutPutY(1000);
    }

}
