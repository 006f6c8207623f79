/*
 * Shows the conditions text and the refund-policy text passed in the launching intent, plus an
 * accept button. Pressing the button forwards the activity id, the activity name, the recent month
 * and the same two texts to PeriodoftimeActivity. The screen registers on the default EventBus in
 * initView and unregisters in onDestroy. While registered, it closes itself when an
 * ACTIVITIESREFRESH event arrives on the main thread.
 */
package com.talrolor.activities.ui.overleaf;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.ui.periodoftime.PeriodoftimeActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 条件条款
 */
public class ConditionsOverleafActivity extends BaseFrameActivity {

    private TextView mConditions;
    private TextView mUnsubscribepolicy;
    private Button mButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conditions_overleaf;
    }

    @Override
    public void initView() {
        mConditions = (TextView) findViewById(R.id.conditions);
        mUnsubscribepolicy = (TextView) findViewById(R.id.unsubscribepolicy);
        mButton = (Button) findViewById(R.id.button);

        // Registration happens here, not in onCreate, so it relies on the base class calling
        // initView once per instance; a second register of the same subscriber would make EventBus
        // throw.
        EventBus.getDefault().register(this);
        mButton.setText(getResources().getString(R.string.accept));
        String require_url = getIntent().getStringExtra(IntentBean.require_url);
        String refund_rule = getIntent().getStringExtra(IntentBean.refund_rule);

        // Both extras are set as plain text exactly as received; a missing extra gives null, which
        // a TextView shows as empty.
        mConditions.setText(require_url);
        mUnsubscribepolicy.setText(refund_rule);

    }


    /**
     * Replaces every CRLF pair with "<br>", so "a\r\nb" becomes "a<br>b"; a lone "\n" is left as
     * it is, and a null content throws.
     */
    private String parseContent(String content){

        return   content.replace("\r\n","<br>");
    }
    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setTitle(getResources().getString(R.string.conditions_overleaf_title));
    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {

            Bundle bundle = new Bundle();
            // Falls back to 0 when the launching intent carried no id, and that 0 is forwarded
            // unchanged.
            bundle.putInt(IntentBean.ACTIVITIESID, getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0));
            bundle.putString(IntentBean.ACTIVITIESNAME, getIntent().getStringExtra(IntentBean.ACTIVITIESNAME));
            // Passed through so the next screen can choose its starting month; a null here makes
            // that screen use the current month.
            bundle.putString(IntentBean.recent_has_month, getIntent().getStringExtra(IntentBean.recent_has_month));
            bundle.putString(IntentBean.require_url, getIntent().getStringExtra(IntentBean.require_url));
            bundle.putString(IntentBean.refund_rule, getIntent().getStringExtra(IntentBean.refund_rule));
            IntentUtils.showIntent(this, PeriodoftimeActivity.class, bundle);
        }
    }


    /**
     * Finishing on the shared refresh event closes this screen together with the following screens
     * that also listen for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode() == EventCode.ACTIVITIESREFRESH) {
            finish();
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
