/*
 * Shows an activity's conditions and refund rule, both taken from the launching intent. On accept
 * it forwards the activity's id and name to the time-period screen. It listens on the default
 * EventBus from initView until onDestroy, and it closes itself when an ACTIVITIESREFRESH event
 * arrives, so a later step in the flow can dismiss it.
 */
package com.cylato.ui.activity.activies.overleaf;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.entity.IntentBean;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.ui.activity.activies.periodoftime.PeriodoftimeActivity;
import com.cylato.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionsOverleafActivity extends BaseFrameActivity {
    @BindView(R.id.unsubscribepolicy)
    TextView unsubscribepolicy;
    @BindView(R.id.conditions)
    TextView conditions;
    @BindView(R.id.button)
    Button button;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conditions_overleaf;
    }

    @Override
    public void initView() {
        // Registration happens here and unregistration happens in onDestroy. EventBus finds the
        // Event method below only because it is public and annotated with @Subscribe.
        EventBus.getDefault().register(this);
        button.setText(getResources().getString(R.string.accept));
        // Both texts come straight from intent extras set by the caller.
        conditions.setText(getIntent().getStringExtra(IntentBean.require_url));
        unsubscribepolicy.setText(getIntent().getStringExtra(IntentBean.refund_rule));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle(getResources().getString(R.string.conditions_overleaf_title));
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                Bundle bundle = new Bundle();
                // A missing id extra is forwarded as 0, and a missing name extra is forwarded as
                // null.
                bundle.putInt(IntentBean.ACTIVITIESID, getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0));
                bundle.putString(IntentBean.ACTIVITIESNAME, getIntent().getStringExtra(IntentBean.ACTIVITIESNAME));
                IntentUtils.showIntent(this, PeriodoftimeActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void setListener() {
        // Only the accept button is wired to onClick, and the switch ignores every other id.
        button.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case EventCode.ACTIVITIESREFRESH:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
