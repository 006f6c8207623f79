/*
 * A result screen that shows a loading animation and, one second later, switches it to a success
 * result. On setup it posts event 999 on EventBus, and it shows the optional "data" intent extra
 * as the return button's text. Tapping that button closes the screen.
 */
package com.talrolor.hotel.scan;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.weight.PayLoadingView;

import org.greenrobot.eventbus.EventBus;

public class CouponScanResult extends BaseActivity {

    /**
     * Any message switches the loading view to the success state; the message's what value is not
     * checked.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingView.showResult(true);
        }
    };

    @Override
    public void onClick(View v) {
        // The only registered click target is buttonReturn, so any click here closes the screen.
        finish();
    }

    PayLoadingView loadingView;
    TextView buttonReturn;

    @Override
    public int getLayoutId() {
        return R.layout.coupon_offline_result;
    }

    @Override
    public void initView() {
        // Posted each time the view is initialised, before the loading animation starts.
        EventBus.getDefault().post(new MessageEvent(999));
        loadingView = (PayLoadingView) findViewById(R.id.loadingView);
        buttonReturn = (TextView) findViewById(R.id.buttonReturn);
        loadingView.startLoading();
        // After 1000 ms the handler turns the loading animation into the result; what=1 is
        // arbitrary here.
        handler.sendEmptyMessageDelayed(1, 1000);

    }

    @Override
    public void initData() {
        String message = getIntent().getStringExtra("data");
        // A missing or empty extra leaves the layout's own button text.
        if (!TextUtils.isEmpty(message))
            buttonReturn.setText(message);
    }

    @Override
    public void initToolsbar() {
        setTitle(null);
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        findViewById(R.id.buttonReturn).setOnClickListener(this);
    }


}
