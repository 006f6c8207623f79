/*
 * Configures a WebView and registers AndroidTOJs under the name "Android", so page script calls
 * native code as Android.method(...), and each bridge method forwards to mView. The other
 * direction uses the set_* methods, which build a "javascript:fn(arg)" string and run it through
 * evaluate. JSONObject.quote makes each value arrive as one JavaScript string literal. Bridge
 * methods run on a WebView background thread, while evaluateJavascript must run on the UI thread.
 * So pay_result and should_close_web post to the UI thread themselves, and callers of the other
 * set_* methods must already be on it.
 */
package com.talrolor.homs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class HomesWebPresenter extends HomesContract.Presenter {
    /**
     * 给webview添加javascript接口
     */
    @Override
    void addJavascriptInterface(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // Wide viewport plus overview mode makes the page fit the screen width. Zoom is enabled,
        // but the on-screen zoom buttons are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With LOAD_NO_CACHE, every load goes to the network and ignores cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webView.requestFocus();
        // The object is exposed only to pages loaded after this call, so this must run before the
        // URL is loaded. "Android" is the global name that page script uses.
        webView.addJavascriptInterface(new AndroidTOJs(), "Android");
    }

    /**
     * A non-static inner class, so each call reads the presenter's current mView. The methods run
     * off the UI thread, so View implementations must switch threads before touching views.
     */
    public class AndroidTOJs {  // 可被JS调用的方法必须加入@JavascriptInterface

        @JavascriptInterface
        public void get_token() {
            mView.get_token();
        }

        @JavascriptInterface
        public void get_userinfo() {
            mView.get_userinfo();
        }

        @JavascriptInterface
        public void refresh_token() {
            mView.refresh_token();
        }

        @JavascriptInterface
        public void hide_close_btn(String hide_close_btn) {
            mView.hide_close_btn(hide_close_btn);
        }

        @JavascriptInterface
        public void order_pay(String json) {
            mView.order_pay(json);
        }

        @JavascriptInterface
        public void order_pay_new(String json) {
            mView.order_pay_new(json);
        }

        /**
         * 分享到微信（小程序卡片），字段同分享弹窗
         */
        @JavascriptInterface
        public void share_wechat(String jsonStr) {
            // The JSON keys are renamed on the way: webpageUrl becomes url, path becomes miniUrl,
            // desc becomes description and imageUrl becomes thumbData. Malformed JSON is only
            // logged, and the view is not called.
            try {
                JSONObject json = new JSONObject(jsonStr);
                mView.share_wechat(json.optString("webpageUrl"), json.optString("path"), json.optString("title"),
                        json.optString("desc"), json.optString("imageUrl"), json.optString("userName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 打开分享弹窗
         */
        @JavascriptInterface
        public void share_app_channel(String jsonStr) {
            mView.share_app_channel(jsonStr);
        }

        @JavascriptInterface
        public void call(String phoneNumber) {
            mView.call(phoneNumber);
        }

        @JavascriptInterface
        public void get_photos(String num) {
            // The page must send a decimal integer string: "3" calls get_photos(3). An empty
            // string or null sends nothing.
            if (!TextUtils.isEmpty(num))
                mView.get_photos(Integer.parseInt(num));
        }

        @JavascriptInterface
        public void show_map(String jsonStr) {
            // The page's keys are renamed for the bundle: latitude becomes lat, longitude becomes
            // lon and address becomes location; missing keys become empty strings.
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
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

        @JavascriptInterface
        public void refresh_order_state() {
            mView.refresh_order_state();
        }

        @JavascriptInterface
        public void refresh_collect_state(String is_collect) {
            mView.refresh_collect_state(is_collect);
        }

        @JavascriptInterface
        public void close_h5() {
            // This closes the screen directly through finish, without asking the page through
            // should_close_web.
            mView.finish();
        }

        @JavascriptInterface
        public void get_detail(String url) {
            mView.get_detail(url);
        }

        @JavascriptInterface
        public void service_click() {
            mView.service_click();
        }

        @JavascriptInterface
        public void get_web_jump() {
            mView.get_web_jump();
        }

        @JavascriptInterface
        public void set_jump_web_url(String url) {
            mView.set_jump_web_url(url);
        }

        @JavascriptInterface
        public void set_title(String title) {
            mView.set_title(title);
        }

        @JavascriptInterface
        public void get_app_version() {
            mView.get_app_version();
        }

        @JavascriptInterface
        public void save_json_data(String data) {
            mView.save_json_data(data);
        }

        @JavascriptInterface
        public void get_json_data() {
            mView.get_json_data();
        }

        @JavascriptInterface
        public void refresh_webView() {
            mView.refresh_webView();
        }

        @JavascriptInterface
        public void get_font() {
            mView.get_font();
        }

        @JavascriptInterface
        public void get_area_no() {
            mView.get_area_no();
        }

        @JavascriptInterface
        public void open_coupon() {
            mView.open_coupon();
        }

        @JavascriptInterface
        public void open_realname_verification() {
            mView.open_realname_verification();
        }
    }

    /** Runs a page function; a cleared web view (screen closed) is skipped. */
    private void evaluate(WebView webView, String script) {
        if (webView != null)
            webView.evaluateJavascript(script, null);
    }

    @Override
    void set_token(Activity context, WebView webView, String token) {
        // String.valueOf turns a null token into the text "null". The value is then quoted, so abc
        // becomes javascript:set_token("abc"), with quotes and backslashes escaped.
        evaluate(webView, "javascript:set_token(" + JSONObject.quote(String.valueOf(token)) + ")");
    }

    /**
     * 用户信息由调用方转成JS字符串
     */
    @Override
    void set_userinfo(Activity context, WebView webView, String quotedUserInfo) {
        // Unlike the other set_* methods, the argument is inserted into the script unchanged, so
        // it must already be a valid JavaScript expression.
        evaluate(webView, "javascript:set_userinfo(" + quotedUserInfo + ")");
    }

    @Override
    boolean should_close_web(Activity context, final WebView webView) {
        // This is asynchronous: the result is delivered later through mView.close_web, and the
        // returned boolean only tells whether a view is attached. The callback receives the page's
        // return value as JSON text, and the screen closes unless that text contains "0". For
        // example, 0 gives close_web(false), 1 gives true, no return value ("null") gives true,
        // and 10 gives false.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView == null) return;
                webView.evaluateJavascript("javascript:should_close_web()", s -> {
                    if (mView != null)
                        mView.close_web(TextUtils.isEmpty(s) || !s.contains("0"));
                });
            }
        });
        return mView != null;
    }

    /**
     * 支付结果通知
     */
    @Override
    void pay_result(Activity context, final WebView webView, final String is_success, final String errorMsg) {
        // Both values are quoted separately: ("1", null) becomes
        // javascript:pay_result("1","null"). The call is posted to the UI thread because this may
        // be called from another thread.
        context.runOnUiThread(() -> evaluate(webView, "javascript:pay_result(" + JSONObject.quote(String.valueOf(is_success))
                + "," + JSONObject.quote(String.valueOf(errorMsg)) + ")"));
    }

    @Override
    void set_photos(Activity context, WebView webView, JsonArray jsonArray) {
        // The array is sent as its JSON text inside a string literal, so the page receives a
        // string to parse: ["a"] becomes set_photos("[\"a\"]").
        evaluate(webView, "javascript:set_photos(" + JSONObject.quote(String.valueOf(jsonArray)) + ")");
    }

    @Override
    void set_web_jump(WebView webView, String type) {
        evaluate(webView, "javascript:set_web_jump(" + JSONObject.quote(String.valueOf(type)) + ")");
    }

    @Override
    void set_area_no(WebView webView, String areaNo) {
        evaluate(webView, "javascript:set_area_no(" + JSONObject.quote(String.valueOf(areaNo)) + ")");
    }

    @Override
    void set_app_version(WebView webView, JsonObject version) {
        // The version object is sent as its JSON text inside a string literal, not as a JavaScript
        // object.
        evaluate(webView, "javascript:set_app_version(" + JSONObject.quote(String.valueOf(version)) + ")");
    }

    @Override
    void set_json_data(WebView webView, String data) {
        evaluate(webView, "javascript:set_json_data(" + JSONObject.quote(String.valueOf(data)) + ")");
    }

    @Override
    void set_font(WebView webView, int font) {
        // The integer arrives as a string: 2 becomes set_font("2").
        evaluate(webView, "javascript:set_font(" + JSONObject.quote(String.valueOf(font)) + ")");
    }

    /**
     * Configures the process-wide ImagePicker singleton, so these settings apply to every later
     * pick until they are changed. Multi-select mode allows up to 9 images, with a camera entry
     * and cropping turned off.
     */
    public void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setMultiMode(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }
}
