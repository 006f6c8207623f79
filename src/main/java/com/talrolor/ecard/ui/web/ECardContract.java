/*
 * Declares the MVP pieces of the e-card web screen: an empty Model, a View that receives the
 * page's replies, and a Presenter, bound to ECardWebActivity, that sends calls into the WebView.
 */
package com.talrolor.ecard.ui.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;

public interface ECardContract  {
    interface Model extends BaseModel{

    }
    interface View extends BaseView{
        /**
         * Gets the page's share data and thumbnail; the two boolean callbacks carry whether audio
         * is playing and whether the button bar should show.
         */
        void set_share_info(String webpageUrl,String user_level,String title,String desc, Bitmap bitmap);
        void set_audio_state(boolean result);
        void set_operate_bar(boolean result);
    }
    abstract class Presenter extends BasePresenter<Model, ECardWebActivity> {
        abstract void get_share_info(Activity activity,WebView webView );
        abstract void addJavascriptInterface(WebView webView );

        abstract void click_audio_state(Activity activity, WebView webView ,String result);
    }
}
