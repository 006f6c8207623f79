/*
 * Shows a result screen: a loading animation runs for one second, then the handler switches the
 * view to its success result. The back key is consumed, so the screen closes only through the
 * finish card, which returns RESULT_OK to the caller.
 */
package com.talrolor.ticket.ui.pocket.info;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.weight.PayLoadingView;
import com.talrolor.ticket.R;

public class SuccessActivity extends BaseActivity {


    private PayLoadingView loadingView;

    /**
     * handleMessage ignores the message code, so any message, including the one posted by
     * initView, shows the success result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingView.showResult(true);

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.main_success;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        loadingView = (PayLoadingView) findViewById(R.id.payLoadingView);
        loadingView.startLoading();
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void initToolsbar() {
        setTitle(null);
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        findViewById(R.id.card_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks back as handled, so the activity does not finish on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
