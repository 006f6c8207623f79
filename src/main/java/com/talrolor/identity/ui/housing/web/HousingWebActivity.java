/*
 * Shows an H5 policy page from the HousingSaveBean passed as "data". Unless the "type" extra is
 * above zero, it also shows a confirm button locked behind a countdown. initData reads the page
 * address and the wait in seconds from the bean and loads the page. It then either hides the
 * button or starts a CountDownTimer that relabels the button each second and unlocks it when time
 * runs out.
 */
package com.talrolor.identity.ui.housing.web;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.HousingSaveBean;
import com.talrolor.library.web.base.BaseJsWebView;

public class HousingWebActivity extends BaseJsWebView<HousingPresenter, HousingModel>
        implements HousingWebContract.View {

    TextView tvButton;
    HousingSaveBean saveBean;
    CountDownTimer timer;
    /**
     * Countdown length in seconds, taken from the bean.
     */
    int time;

    @Override
    public int getLayoutId() {
        return R.layout.housing_activity_web;
    }

    @Override
    public void initView() {
        super.initView();
        tvButton = (TextView) findViewById(R.id.tvButton);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        saveBean = (HousingSaveBean) getIntent().getSerializableExtra("data");
        time=saveBean.getH5_pay_police_show_time();
        webView.loadUrl(saveBean.getH5_pay_police());
        int type = getIntent().getIntExtra("type", 0);
        if (type > 0) {
            tvButton.setVisibility(View.GONE);
        } else {
            //构造CountDownTimer对象
            tvButton.setText("请您仔细阅读 " + time + "s");
            tvButton.setEnabled(false);
            // Enabled and selected are flipped together here, in onTick and in onFinish, so
            // selected marks the locked state.
            tvButton.setSelected(true);//设置不可使用
            // With time 5 the timer runs 5000 ms and ticks every 1000 ms, so the label counts down
            // from 5s.
            timer = new CountDownTimer(time * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division can reach 0 on a last tick under one second, so the button
                    // may unlock here before onFinish, which sets the same state again.
                    long time = millisUntilFinished / 1000;
                    if (time == 0) {
                        tvButton.setEnabled(true);
                        tvButton.setSelected(false);
                        tvButton.setText("我已浏览并同意协议政策");

                    } else {
                        tvButton.setText("请您仔细阅读 " + time + "s");
                    }
                }

                @Override
                public void onFinish() {
                    tvButton.setText("我已浏览并同意协议政策");
                    tvButton.setEnabled(true);
                    tvButton.setSelected(false);
                }
            };
            timer.start();
        }
    }

    /**
     * The BaseView callbacks from here on do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean visiable, View view) {

    }

    @Override
    public void gone(boolean visiable, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}
