/*
 * Loads the page address passed in the intent extra "data" and adds a scan button to the toolbar.
 * The button opens the capture screen through ARouter with a title. The scan result comes back
 * later as an EventBus event with code 71, is cut down to its brace-delimited part and is handed
 * to the page by calling set_delivery_sacn_result. The page side can hide or show the button
 * through hide_scan_btn. Both paths post messages to handler, which makes the view changes on the
 * handler's thread.
 */
package com.talrolor.mine.ui.takeout;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.web.base.BaseJsWebView;
import com.talrolor.mine.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeOutWebActivity extends BaseJsWebView {
    @Override
    public void initView() {
        // Runs the parent setup first; webView and url used below are inherited from
        // BaseJsWebView.
        super.initView();


        url = getIntent().getStringExtra("data");

        webView.loadUrl(url);

        // The inherited refresh icon is reused as the scan button by swapping its image and click
        // action.
        ivScan = findViewById(R.id.ivRefresh);
        ivScan.setImageResource(R.mipmap.mine_icon_scan);
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title","外卖小哥扫一扫");
                ARouterUtils.navigation("/zxing/CaptureActivity",bundle);
            }
        });
    }


    @Override
    public void initToolsbar() {
        super.initToolsbar();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    ImageView ivScan;

    /**
     * Message codes for handler: SHOW_SCAN sets the button's visibility, SCAN_RESULT passes a scan
     * to the page.
     */
    final int SHOW_SCAN = 1;
    final int SCAN_RESULT = 2;

    /**
     * Posts the value rather than touching ivScan directly, so the visibility change runs on the
     * handler's thread whatever thread calls this method.
     */
    @Override
    public void hide_scan_btn(String result){
        Message message = new Message();
        message.what = SHOW_SCAN;
        message.obj = result;
        handler.sendMessage(message);

    }

    /**
     * Created together with the activity, so it uses the looper of the thread that constructs the
     * activity.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == SHOW_SCAN){
                String result = (String) msg.obj;
                // Only the exact string "1" hides the button; null, empty or any other value shows
                // it.
                if(!TextUtils.isEmpty(result) &&result.equals("1")){
                    ivScan.setVisibility(View.GONE);
                }else {
                    ivScan.setVisibility(View.VISIBLE);
                }
            }else if(msg.what == SCAN_RESULT){
                String result = (String) msg.obj;
                if (result != null) {
                    // keep the scanned text inside the quoted JS string argument
                    result = result.replace("\\", "\\\\").replace("'", "\\'");
                }
                // A null result reaches the page as the text null inside the quotes, and the
                // script's return value is ignored.
                webView.evaluateJavascript("javascript:set_delivery_sacn_result('" + result + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });

            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void Event(MessageEvent messageEventBean) {
        super.Event(messageEventBean);
        // Only code 71 is handled here; getMsg() carries the scanned text, and every code first
        // goes to the parent's handler.
        if(messageEventBean.getCode() == 71){ //接收二维码扫描结果
            String result = messageEventBean.getMsg();

            // Keeps the text from the first "{" through the first "}" after it: "x{a}y" gives "{a}".
            // Without a "}" after it, the text from the "{" on; a code without "{" (a plain
            // address or number) goes to the page as scanned.
            if(result.indexOf("{") != -1 && result.indexOf("}", result.indexOf("{")) == -1){
                result = result.substring(result.indexOf("{"));
            }else if(result.indexOf("{") != -1){
                result = result.substring(result.indexOf("{"),result.indexOf("}", result.indexOf("{"))+1);
            }

            Message message = new Message();
            message.obj = result;
            message.what = SCAN_RESULT;
            handler.sendMessage(message);
        }
    }
}
