/*
 * Builds an H5 address from the restaurant extras and loads it. When the page calls
 * get_dine_in_pay, it stores the order-detail URL and starts the pay screen. The PayEventData that
 * comes back is reported to the page's set_dine_in_pay_result through the handler, as 1 for
 * success or 0 otherwise. If the event's operation is "order", it then opens TakeoutOrderWebView
 * with the stored URL under the "data" key.
 */
package com.talrolor.takeaway.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.web.base.BaseJsWebView;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayConstant;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.pingpp.util.PingppConstant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeoutWebView extends BaseJsWebView {
    /**
     * Set only in get_dine_in_pay. If an "order" event arrives before any pay call,
     * TakeoutOrderWebView receives a null "data" extra.
     */
    private String order_detail_url;
    private String pay_type="restaurant_id";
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
        String restaurant_id=getIntent().getStringExtra("restaurant_id");
        String restaurant_board_id=getIntent().getStringExtra("restaurant_board_id");
        String secondary_links_address=getIntent().getStringExtra("secondary_links_address");
       // Values are appended without URL encoding, and a missing extra shows up as the text
       // "null". Example: ids 5 and 9 give H5_URL + address +
       // "?restaurant_id=5&restaurant_board_id=9".
       url=AppNetConfig.H5_URL+secondary_links_address
               +"?restaurant_id="+restaurant_id
               +"&restaurant_board_id="+restaurant_board_id;
        webView.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void get_dine_in_pay(String restaurant_order_id, String amount, String order_detail_url) {
        // The base implementation runs first. The URL is then stored before the pay screen starts,
        // so it is ready when the result event comes back.
        super.get_dine_in_pay(restaurant_order_id, amount, order_detail_url);
        this.order_detail_url=order_detail_url;
            PayUtils.startPayActivity(this, new PayIntentBean(pay_type, restaurant_order_id, Integer.parseInt(amount), PayConstant.TANGSHI_PAY_TYPE, PayConstant.TANGSHI_PAY, 1.0, true));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event){
        if (event.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            handler.sendEmptyMessage(1);
        } else if (event.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(0);
        }
        // Checked after the page is notified, and regardless of status: a cancelled or failed
        // payment with operation "order" still opens the order page.
        if("order".equals(event.getOperation())){
            Bundle bundle=new Bundle();
            bundle.putString("data",order_detail_url);
            IntentUtils.showIntent(this,TakeoutOrderWebView.class,bundle);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
