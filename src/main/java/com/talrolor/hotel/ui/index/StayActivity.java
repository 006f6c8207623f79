/*
 * Hosts a HouseFragment in R.id.stayFragment and passes on only the "data" extra, and only when it
 * is non-empty; otherwise the fragment gets no arguments. The fragment is added only when the
 * container is empty. The back key is always consumed and turned into a CLICK_BACK event on the
 * default EventBus.
 */
package com.talrolor.hotel.ui.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.talrolor.hotel.R;
import com.talrolor.hotel.ui.house.HouseFragment;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The stay (house) home opened from the home menu ("/hotel/stay"): the house web page of the
 * menu's "data" URL, or the configured house H5 URL. Pages it opens come up in HouseHomeActivity,
 * which closes back to this screen.
 */
public class StayActivity extends BaseFrameActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_stay_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // A new fragment is built on every initData call, but it is discarded when the container
        // already holds a restored one.
        HouseFragment houseFragment = new HouseFragment();
        // Only this one extra is forwarded; other Intent extras do not reach the fragment.
        String url = getIntent().getStringExtra("data");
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
            // the page decides: it goes back itself or asks to close the screen
            EventBus.getDefault().post(new MessageEvent(EventCode.CLICK_BACK));
            // Returning true stops the default back handling, so the activity closes only when the
            // page's side asks it to.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
