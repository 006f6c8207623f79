/*
 * Shows the booking conditions and the refund policy that the launching screen passes as Intent
 * extras, one in each TextView, and takes the toolbar title from a string resource.
 */
package com.talrolor.activities.ui.refund;

import android.view.View;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;

/**
 * @Description:退订政策,使用条件
 */
public class ActivitiesRefundingActivity extends BaseFrameActivity {
    TextView mConditions;
    TextView mUnsubscribepolicy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activitiesrefunding;
    }

    @Override
    public void initView() {
        mConditions = findViewById(R.id.conditions);
        mUnsubscribepolicy = findViewById(R.id.unsubscribepolicy);
        // getStringExtra returns null when the caller left an extra out, and TextView shows null
        // as empty text, so a missing extra gives a blank section rather than an error.
        mConditions.setText(getIntent().getStringExtra(IntentBean.require_url));
        mUnsubscribepolicy.setText(getIntent().getStringExtra(IntentBean.refund_rule));
    }

    @Override
    public void initToolsbar() {
        setTitle(getResources().getString(R.string.conditions_overleaf_title));
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
