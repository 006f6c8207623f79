/*
 * Hosts a HouseFragment in the stayFragment container and passes the intent's "data" URL as its
 * argument. A display event is logged when an "um_name" extra is present. The back key is consumed
 * here and either finishes this activity or is forwarded to the fragment as a CLICK_BACK event.
 */
package com.talrolor.hotel.ui.house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.talrolor.hotel.R;
import com.talrolor.hotel.ui.index.StayActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.UMClickAgentUtils;

import org.greenrobot.eventbus.EventBus;

public class HouseHomeActivity extends BaseFrameActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_stay_fragment;
    }

    String url;

    @Override
    public void initView() {

        String umName = getIntent().getExtras().getString("um_name");
        // Only a non-empty source name is reported to analytics.
        if(!TextUtils.isEmpty(umName)){
            UMClickAgentUtils.onEvent(this, "house_home_display", UMClickAgentUtils.BY_SOURCE, umName);
        }
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("data");
        HouseFragment houseFragment = new HouseFragment();
        // Without a URL the fragment gets no arguments and falls back to the configured H5 URL.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("data", url);
            houseFragment.setArguments(bundle);
        }

        // A recreated screen keeps the fragment that the fragment manager restored.
        if (getSupportFragmentManager().findFragmentById(R.id.stayFragment) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.stayFragment, houseFragment).commit();
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // If StayActivity is on the stack, this screen finishes directly; otherwise the
            // fragment decides through CLICK_BACK. Both paths return true, so the default back
            // handling never runs.
            if (AppManager.getAppManager().isAddActivity(StayActivity.class)) {
                this.finish();
            } else {
                EventBus.getDefault().post(new MessageEvent(EventCode.CLICK_BACK));
            }
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
