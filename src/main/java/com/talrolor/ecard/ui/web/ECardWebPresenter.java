/*
 * Drives the story page from native code and receives its replies. Calls into the page run named
 * JavaScript functions through evaluateJavascript and ignore the returned value. The page answers
 * by calling the AndroidTOJs object that addJavascriptInterface registers as Android, and its
 * methods parse the data and forward it to the view. The bridge becomes visible to the page only
 * on loads that start after registration, so addJavascriptInterface runs during setup before
 * initData loads the URL.
 */
package com.talrolor.ecard.ui.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talrolor.library.utils.image.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ECardWebPresenter extends ECardContract.Presenter {

    @Override
    @JavascriptInterface
    void click_audio_state(Activity activity, WebView webView,String status) {
        // A null WebView, as left by clearWebView, makes the call a no-op.
        if (webView == null)
            return;
        // Builds a call such as javascript:click_audio_state('0'); the status goes between the
        // quotes as given, and the callback discards the result.
        webView.evaluateJavascript("javascript:click_audio_state('" + status + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });

    }

    @Override
    @JavascriptInterface
    void get_share_info(Activity activity, WebView webView) {
        if (webView == null)
            return;
        // Only asks the page; the share data comes back later through AndroidTOJs.set_share_info.
        webView.evaluateJavascript("javascript:get_share_info()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    @Override
    void addJavascriptInterface(WebView webView) {
//        设置与js交互
        WebSettings settings = webView.getSettings();
        // Fits the page to the screen width with zoom off, loads without cache, and turns on DOM
        // and database storage.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置是否开启DOM存储接口
        settings.setDomStorageEnabled(true);

        // 设置是否开启数据库存储接口
        settings.setDatabaseEnabled(true);

        //禁用Web应用程序缓存
        settings.setAppCacheEnabled(false);

        //获取相关焦点
        webView.requestFocus();
        // Exposed to page scripts under the global name Android; only methods marked
        // @JavascriptInterface can be called.
        webView.addJavascriptInterface(new AndroidTOJs(), "Android");
    }

    /**
     * These methods run on a WebView background thread, which is why the activity defers its view
     * changes to its Handler.
     */
    public class AndroidTOJs {
        @JavascriptInterface
        public void set_share_info(String data) {
            try {
                // optString gives an empty string for a missing key, so absent fields pass on as
                // empty; malformed JSON is only logged, and the view is not called.
                JSONObject jsonObject = new JSONObject(data);
                String url = jsonObject.optString("thumbImage");
                String title = jsonObject.optString("title");
                String desc = jsonObject.optString("desc");
                String webpageUrl = jsonObject.optString("webpageUrl");
                String user_level = jsonObject.optString("user_level");
                // The bitmap comes from ImageUtils.returnBitmap with the thumbImage value, on this
                // bridge thread, before the view is told.
                Bitmap bitmap = ImageUtils.returnBitmap(url);
                mView.set_share_info(webpageUrl,user_level,title,desc,bitmap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void set_audio_state(String data) {
            // Only the exact string "1" means playing; any other value means stopped.
            mView.set_audio_state(data.equals("1") ? true : false);
        }


        /**
         * Same mapping as set_audio_state, for button-bar visibility.
         */
        @JavascriptInterface
        public void set_operate_bar(String data) {
            mView.set_operate_bar(data.equals("1") ? true : false);
        }

    }
}
