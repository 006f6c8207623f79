/*
 * Shows BusFragment on a standalone screen with the bus title; the activity itself only holds the
 * fragment.
 */
package com.talrolor.bus.ui.index;

import android.view.View;

import com.talrolor.bus.R;
import com.talrolor.bus.ui.main.BusFragment;
import com.talrolor.library.base.mvpframe.base.BaseActivity;

/**
 * The bus page on its own screen (route /bus/traffic/bus): holds BusFragment.
 */
public class BusActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.bus_activity_fragment;
    }

    @Override
    public void initView() {
        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.bus_fl_content, new BusFragment()).commit();
        }
    }

    @Override
    public void initToolsbar() {
        setTitle(getString(R.string.bus_title));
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
