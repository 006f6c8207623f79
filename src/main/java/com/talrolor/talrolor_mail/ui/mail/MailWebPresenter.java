/*
 * Connects a WebView page and mView in both directions. addJavascriptInterface sets up the WebView
 * and exposes AndroidTOJs, whose methods only forward each page call to mView. The view replies
 * through set_token, set_userinfo, setLetter and set_font, which run the page's matching function
 * via evaluate. Page scripts see the bridge only in pages loaded after addJavascriptInterface, so
 * it must run before the mail page loads.
 */
package com.talrolor.talrolor_mail.ui.mail;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;

import org.json.JSONObject;

/**
 * The mail page's JS bridge ("Android"): the page asks for the user, the saved letter and the font
 * size, saves and clears its letter, calls a phone and hides the close button; the app answers
 * through the page's set_* functions.
 */
public class MailWebPresenter extends MailWebContract.Presenter {

    /**
     * JavaScript must be on for either direction of the bridge to work. Caching is off, so every
     * load fetches the page again, and the bridge is registered as window.Android.
     */
    @Override
    void addJavascriptInterface(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocus();
        webView.addJavascriptInterface(new AndroidTOJs(), "Android");
    }

    public class AndroidTOJs {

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
        public void call(String phoneNumber) {
            mView.call(phoneNumber);
        }

        @JavascriptInterface
        public void save_letter(String json) {
            mView.saveLetter(json);
        }

        @JavascriptInterface
        public void get_letter(String type) {
            mView.getLetter(type);
        }

        @JavascriptInterface
        public void clean_letter(String type) {
            mView.cleanLetter(type);
        }

        @JavascriptInterface
        public void get_font() {
            mView.get_font();
        }

        @JavascriptInterface
        public void close_h5() {
            mView.close_web(true);
        }
    }

    /**
     * Skips a null WebView and ignores the script's result. evaluateJavascript must run on the UI
     * thread, and these setters leave that to their callers.
     */
    private void evaluate(WebView webView, String js) {
        if (webView == null) return;
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    @Override
    void set_token(Activity context, WebView webView, String param) {
        // JSONObject.quote turns the value into one quoted, escaped JS string literal, so quotes
        // inside it cannot end the call early; String.valueOf first turns null into the text null.
        // Example: a"b gives set_token("a\"b").
        evaluate(webView, "javascript:set_token(" + JSONObject.quote(String.valueOf(param)) + ")");
    }

    @Override
    void set_userinfo(Activity context, WebView webView, String param) {
        evaluate(webView, "javascript:set_userinfo(" + JSONObject.quote(String.valueOf(param)) + ")");
    }

    @Override
    void setLetter(Activity context, WebView webView, String param) {
        evaluate(webView, "javascript:set_letter(" + JSONObject.quote(String.valueOf(param)) + ")");
    }

    @Override
    void set_font(Activity context, WebView webView, float param) {
        // A float goes in unquoted as a plain number: 1.5f gives set_font(1.5).
        evaluate(webView, "javascript:set_font(" + param + ")");
    }

    /**
     * Asks the page whether it may close; an answer holding "0" keeps it open.
     */
    @Override
    void should_close_web(Activity context, final WebView webView) {
        // Switches to the UI thread first, because evaluateJavascript may only be called there.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:should_close_web()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (mView != null) {
                            // The answer is the JSON-encoded return value, so only text containing
                            // a 0 keeps the page open: "0" stays open, "1" closes, and an empty
                            // answer or null closes. 10 also stays open because it contains a 0.
                            // mView is checked because the answer arrives later.
                            mView.close_web(TextUtils.isEmpty(s) || !s.contains("0"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Settings go on the shared ImagePicker singleton, so they last for every later use until
     * changed elsewhere: single pick with the camera offered, no cropping, and thumbnails loaded
     * through Glide.
     */
    public void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }
}
