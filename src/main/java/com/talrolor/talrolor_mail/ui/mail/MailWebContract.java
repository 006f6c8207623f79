/*
 * Declares the MVP contract for the mail web screen. View holds the callbacks MailWebActivity
 * implements for user info, token expiry, the close button, phone calls, letter drafts and font
 * size. Presenter holds WebView operations, which the activity uses to add the JavaScript
 * interface and to hand the page user JSON, draft text, a font value and the back-or-close
 * decision.
 */
package com.talrolor.talrolor_mail.ui.mail;

import android.app.Activity;
import android.webkit.WebView;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;

public interface MailWebContract {
    interface View extends BaseView {
        void get_userinfo();

        void refresh_token();


        void hide_close_btn(String hide);

        void close_web(boolean close);

        void call(String phone);

        void saveLetter(String json);

        void getLetter(String type);

        void cleanLetter(String type);

        void get_font();
    }

    interface Model extends BaseModel {
    }
    abstract class Presenter extends BasePresenter<Model, MailWebActivity> {
        /**
         * JavascriptInterface js调用
         */
        abstract void addJavascriptInterface(WebView mWebView);

        abstract void set_token(Activity context, WebView webView, String param);

        abstract void set_userinfo(Activity context, WebView webView, String param);

        abstract void setLetter(Activity context, WebView webView, String param);

        abstract void set_font(Activity context, WebView webView, float param);

        abstract void should_close_web(Activity context, WebView webView);
    }
}
