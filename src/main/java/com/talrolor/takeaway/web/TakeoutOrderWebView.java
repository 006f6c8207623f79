/*
 * Loads the URL from the "data" extra in the base web view, starts the pay screen when the page
 * calls get_dine_in_pay, and reports the outcome back to the page. Pay results arrive as
 * PayEventData on the main thread. Each one shows a toast and posts 1 for success or 0 for
 * anything else to the handler. The handler then calls the page's set_dine_in_pay_result with that
 * number.
 */
package com.talrolor.takeaway.web;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.web.base.BaseJsWebView;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayConstant;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.pingpp.util.PingppConstant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeoutOrderWebView extends BaseJsWebView {
    private String pay_type="restaurant_id";
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity. msg.what becomes the quoted argument: a success evaluates
     * "javascript:set_dine_in_pay_result('1')".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webView.evaluateJavascript("javascript:set_dine_in_pay_result('" + msg.what + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }
    };

    @Override
    public void initView() {
        super.initView();

        // The URL comes only from this extra; TakeoutWebView fills it with the order-detail URL it
        // kept from the pay call.
        url=getIntent().getStringExtra("data");
        webView.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses return false before super runs, so the base class never handles them.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void get_dine_in_pay(String restaurant_order_id, String amount, String order_detail_url) {
        // amount must be a whole-number string: "12.5" or null makes Integer.parseInt throw
        // NumberFormatException before the pay screen opens.
        PayUtils.startPayActivity(this, new PayIntentBean(pay_type, restaurant_order_id, Integer.parseInt(amount), PayConstant.TANGSHI_PAY_TYPE, PayConstant.TANGSHI_PAY, 1.0, true));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event){
        // Any status other than success or cancel is treated as failure and also reports 0 to the
        // page.
        if (event.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            ToastUtils.showShort("支付成功");
            handler.sendEmptyMessage(1);
        } else if (event.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
            handler.sendEmptyMessage(0);
        } else {
            ToastUtils.showShort("支付失败");
            handler.sendEmptyMessage(0);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
