/*
 * Shows explanatory card text, either the card description or the withdrawal rules, chosen by the
 * "from" extra. The text comes from the "desc" extra when present and otherwise from the
 * presenter's network fetch. With is_show false, an accept button appears. For the card-detail
 * flow the button stays locked through a 15 second countdown. Tapping it opens the next screen for
 * that flow and closes this one. Leaving by back or the toolbar returns the current description so
 * the caller can cache it.
 */
package com.talrolor.card.ui.explain;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.card.bean.CardDescBean;
import com.talrolor.card.ui.ecard.register.RegisterECardActivity;
import com.talrolor.card.ui.ecard.withdrawal.WithdrawalActivity;
import com.talrolor.card.ui.recharge.RechargeActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;

public class ECardExplainActivity extends BaseFrameActivity<ECardExplainPresenter, ECardExplainModel> implements ECardExplainContract.View {

    private TextView text;
    private TextView accept;
    private CountDownTimer countDownTimer;
    private long cutTime = 15 * 1000;
    private boolean isShow;
    private String from;
    private CardDescBean cardDescBean;

    @Override
    public int getLayoutId() {
        return R.layout.card_activity_desc;
    }

    @Override
    public void initView() {
        text = findViewById(R.id.text);
        accept = findViewById(R.id.card_accept);
        // The loading status view wraps card_ll, and showLoading and hideLoading switch its state.
        initLoadingStatusViewIfNeed(findViewById(R.id.card_ll));
    }

    @Override
    public void initData() {
        from = getIntent().getStringExtra("from");
        // With no extra, is_show defaults to true, which hides the accept button and the
        // countdown.
        isShow = getIntent().getBooleanExtra("is_show", true);
        cardDescBean = (CardDescBean) getIntent().getSerializableExtra("desc");
        // A missing description triggers the fetch, whose success callback renders the text. A
        // supplied one is shown at once with the loading state cleared.
        if (cardDescBean == null) {
            mPresenter.getECardExplain();
        } else {
            showLoadSuccess();
            initDataView();
        }
    }

    @Override
    public void initToolsbar() {
        String desc_title = getIntent().getStringExtra("desc_title");
        if (!TextUtils.isEmpty(desc_title)) {
            setTitle(desc_title);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the result before finishing, the same way onBackPressed does, so the caller
                // receives the description through either exit.
                finishBack();
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        accept.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The "from" extra must be non-null here. An unmatched value opens nothing and just closes
        // this screen. In the withdrawal and recharge flows, card_detail is forwarded from this
        // screen's own intent.
        if (from.equals("from_detail")) {
            //跳转到注册页
            Intent intent = new Intent(ECardExplainActivity.this, RegisterECardActivity.class);
            intent.putExtra("desc", cardDescBean.getDesc());
            startActivity(intent);
        }else if (from.equals("from_withdrawal")){
            Intent intent=new Intent(ECardExplainActivity.this, WithdrawalActivity.class);
            intent.putExtra("desc",cardDescBean);
            intent.putExtra("card_detail",getIntent().getSerializableExtra("card_detail"));
            startActivity(intent);
        }else if (from.equals("from_recharge")){
            Intent intent=new Intent(ECardExplainActivity.this, RechargeActivity.class);
            intent.putExtra("card_detail",(CardBean)getIntent().getSerializableExtra("card_detail"));
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void visible(boolean isResult, View view) {

    }

    @Override
    public void gone(boolean isResult, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void getECardExplain(CardDescBean cardDescBean) {
        // Stores the fetched bean so that back navigation and the accept button can pass it on.
        this.cardDescBean = cardDescBean;
        initDataView();
    }

    void initDataView() {
        // The description must be non-null here. from_detail shows the card description, while the
        // withdrawal and recharge flows both show the withdrawal rules.
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("from_detail")) {
                text.setText(cardDescBean.getDzk_desc());
                if (!isShow) {
                    startTimer();
                }
            } else if (from.equals("from_withdrawal") || from.equals("from_recharge")) {
                text.setText(cardDescBean.getWithdrawal_rule());
                if (!isShow) {
                    accept.setVisibility(View.VISIBLE);
                    accept.setText("确定");
                }
            }
        }
    }

    void startTimer(){
        accept.setVisibility(View.VISIBLE);
        accept.setClickable(false);
        accept.setSelected(true);
        // During the countdown the button is visible but neither clickable nor selected-off. Each
        // 1000 ms tick shows whole seconds left, so 14,300 ms remaining shows 14s.
        countDownTimer = new CountDownTimer(cutTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                String tip = " 请仔细阅读电子卡说明（" + (millisUntilFinished / 1000) + "s）";

                accept.setText(tip);
            }

            @Override
            public void onFinish() {
                accept.setText("同意说明");
                accept.setClickable(true);
                accept.setSelected(false);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick or finish callback writes to the button after the
        // screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        finishBack();
        super.onBackPressed();
    }

    void finishBack(){
        Intent intent = new Intent();
        // This may be the bean fetched here rather than the one passed in, and WithdrawalActivity
        // stores it on request 100.
        intent.putExtra("desc", cardDescBean);
        // The result code is always RESULT_CANCELED; callers read the "desc" extra and ignore
        // the code.
        setResult(RESULT_CANCELED, intent);
    }
}
