/*
 * Result screen that broadcasts a MessageEvent with code 999 when its views are set up. It starts
 * a loading animation and, one second later through a Handler, switches it to a success result.
 * The return button's text can be replaced by the "data" intent extra, and a click on it finishes
 * the activity.
 */
package com.talrolor.coupon.ui.offline;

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

public class OfflineCouponResult extends BaseActivity {

    TextView buttonReturn;
    PayLoadingView loadingView;
    /**
     * Created on the thread building the activity, normally the main thread. Any message, whatever
     * its what value, shows the success state.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingView.showResult(true);
        }
    };

    /**
     * The activity is registered as click listener only for buttonReturn in setListener, so every
     * click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_offline_result;
    }

    @Override
    public void initView() {
        EventBus.getDefault().post(new MessageEvent(999));
        loadingView = findViewById(R.id.loadingView);
        buttonReturn = findViewById(R.id.buttonReturn);
        loadingView.startLoading();
        // The what value 1 is never checked; the 1000 ms delay gives the loading animation one
        // second before showResult(true).
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void initData() {
        // A missing or empty extra keeps the layout's default button text.
        String msg = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(msg)) {
            buttonReturn.setText(msg);
        }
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
