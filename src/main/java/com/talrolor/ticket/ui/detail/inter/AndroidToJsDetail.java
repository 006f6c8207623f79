package com.talrolor.ticket.ui.detail.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.talrolor.library.utils.IntentUtils;

/**
 * Exposes methods to JavaScript in a WebView, forwarding each call to a Handler as a message. The
 * what codes are 0 for detail height, 1 for notice height and 3 for a font request, with heights
 * passed unparsed as the string in obj. Posting to the handler moves the work off the bridge
 * thread that invokes these methods.
 */
public class AndroidToJsDetail {
    public Context context;
    public Handler handler;

    public AndroidToJsDetail(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @JavascriptInterface
    public void showPhotoBrowser(String url) {
        // Opens the image directly without involving the handler.
        IntentUtils.showBigImage(context, url, false);
    }

    @JavascriptInterface
    public void get_font() {
        Message message = new Message();
        // Code 3, distinct from the 2 used by AndroidToJsDesc.
        message.what = 3;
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
