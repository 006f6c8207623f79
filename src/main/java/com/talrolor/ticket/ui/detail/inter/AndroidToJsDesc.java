/*
 * Exposes methods to JavaScript in a WebView and turns each call into a Handler message. The what
 * codes are 0 for detail height, 1 for notice height and 2 for a font request, and heights travel
 * as the raw string in obj. Posting to the handler moves the work off the bridge thread that calls
 * these methods.
 */
package com.talrolor.ticket.ui.detail.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.talrolor.library.utils.IntentUtils;

public class AndroidToJsDesc {
    public Context context;
    public Handler handler;

    public AndroidToJsDesc(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @JavascriptInterface
    public void showPhotoBrowser(String url) {
        // Opens the image directly instead of going through the handler.
        IntentUtils.showBigImage(context, url, false);
    }

    @JavascriptInterface
    public void get_font() {
        Message message = new Message();
        // Code 2 here, where AndroidToJsDetail uses 3, lets one handler tell the two bridges' font
        // requests apart.
        message.what = 2;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void setDetailContentHeight(String height) {
        //详情内容高度
        Message message = new Message();
        message.obj = height;
        message.what = 0;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void setNoticeContentHeight(String height) {
        //注意事项 使用说明 等
        Message message = new Message();
        message.obj = height;
        message.what = 1;
        handler.sendMessage(message);
    }
}
