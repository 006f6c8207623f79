/*
 * Shows the payment result: a loading animation that switches to a success result after one
 * second, the paid amount and the card that paid. initData reads the CardBean under "data" and an
 * optional "amount" from the intent, and finishes at once when the card is missing. The finish
 * button and the back key both post MessageEvent 104 before the screen closes, so either exit
 * sends the same event.
 */
package com.talrolor.card.ui.qrcode;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.weight.PayLoadingView;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc: 成功界面
 */
public class PaySuccessActivity extends BaseActivity {

    private PayLoadingView loadingView;
    /**
     * Any message turns the loading view into a success result; initView sends exactly one,
     * delayed by one second, and its what value 1 is not read.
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
        return R.layout.card_activity_pay_success;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.card_finish) {
            EventBus.getDefault().post(new MessageEvent(104));
            finish();
        }
    }

    /**
     * Card that paid, taken from the "data" extra in initData and used only for the payment-method
     * line.
     */
    CardBean cardBeanSelect;

    @Override
    public void initView() {
        loadingView = findViewById(R.id.payLoadingView);
        loadingView.startLoading();
        handler.sendEmptyMessageDelayed(1, 1000);


    }

    @Override
    public void initData() {
        // Without the paying card there is nothing to show, so the screen closes before any view
        // is filled.
        if (getIntent() == null || getIntent().getSerializableExtra("data") == null) {
            finish();
            return;
        }
        cardBeanSelect = (CardBean) getIntent().getSerializableExtra("data");
        // getExtras is non-null here because a "data" extra was just found; "amount" may still be
        // absent and yield null.
        String amount = getIntent().getExtras().getString("amount");

        TextView ping_payMoney = (TextView) findViewById(R.id.ping_payMoney);
        TextView ping_payType = (TextView) findViewById(R.id.ping_payType);

        // An empty or missing amount leaves the layout's own text in place.
        if (!TextUtils.isEmpty(amount))
            ping_payMoney.setText("¥" + amount);

        ping_payType.setText("支付方式：" + cardBeanSelect.getCarTypeDesc() + "（" + cardBeanSelect.getCard_no() + ")");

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
    public void onBackPressed() {
        // Same event as the finish button, so leaving by back behaves like tapping finish.
        EventBus.getDefault().post(new MessageEvent(104));
        super.onBackPressed();
    }

}
