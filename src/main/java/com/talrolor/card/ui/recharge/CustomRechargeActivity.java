/*
 * Collects a typed recharge amount and hands it back to the screen that opened it. The trimmed
 * text goes back as the "custom" extra with RESULT_OK, and the screen closes. Blank input only
 * shows a toast and keeps the screen open.
 */
package com.talrolor.card.ui.recharge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talrolor.card.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.utils.ToastUtils;

/**
 * description ：自定义充值金额
 */
public class CustomRechargeActivity extends BaseActivity {

    EditText card_etMoney;


    @Override
    public int getLayoutId() {
        return R.layout.card_activity_custom;
    }

    @Override
    public void initView() {
        card_etMoney = (EditText) findViewById(R.id.card_etMoney);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setTitle("自定义充值");
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        findViewById(R.id.card_tvDetermine).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimming first means input made only of spaces counts as empty and is rejected below.
        String trim = card_etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showToast("请您输入充值金额");
            return;
        }

        Intent intent = new Intent();
        // RechargeActivity reads this "custom" extra in its request-code-105 branch and puts it in
        // the last amount tile.
        intent.putExtra("custom", trim);
        setResult(RESULT_OK, intent);
        finish();
    }
}
