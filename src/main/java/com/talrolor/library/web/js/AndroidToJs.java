/*
 * Bridges page script to the app: each method callable from JavaScript becomes a message with one
 * of the int codes on the supplied Handler, so the Handler's owner does the work on its own looper
 * thread. Only refresh_token also acts directly, by clearing the stored user info and opening the
 * login route.
 */
package com.talrolor.library.web.js;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.base.config.AppConfig;

/**
 * Android调用JS代码以及JS调用Android代码
 * <p>
 * 在Android中写一个对象，然后通过addJavascriptInterface()加入到webview中
 * 在JS中通过window.对象名.方法名()进行访问
 */

public class AndroidToJs {
    public static final int PUSH_TOKEN = 3;
    public static final int SHARE = 4;
    public static final int OPEN_URL = 5;
    public static final int TOKEN_INVALID = 6;
    Handler handler;
    Context context;

    public AndroidToJs(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Token失效，刷新
     */
    @JavascriptInterface
    public void refresh_token() {
        // Sent first and with no payload, so the handler learns only that the token expired;
        // clearing user info and navigation follow here regardless of what the handler does.
        handler.sendEmptyMessage(TOKEN_INVALID);
        //移除保存得用户信息
        AppConfig.INSTANCE.updateUserInfo(null);
        //跳转登录界面
        ARouter.getInstance().build("/login/LoginMainActivity/").navigation(context);
    }

    /**
     * Token
     */
    @JavascriptInterface
    public void get_token() {
        handler.sendEmptyMessage(PUSH_TOKEN);
    }

    /**
     * 分享小程序
     */
    @JavascriptInterface
    public void share_main_mini_wechat_session(String json) {
        // The JSON string travels unparsed in obj, so the handler must cast it back to String and
        // parse it itself.
        Message msg = new Message();
        msg.obj = json;
        msg.what = SHARE;
        handler.sendMessage(msg);
    }

    /**
     * 调用系统浏览器打开
     */
    @JavascriptInterface
    public void openUrlUseOutBrowser(String url) {
        android.os.Message msg = new android.os.Message();
        msg.obj = url;
        msg.what = OPEN_URL;
        handler.sendMessage(msg);
    }
}
