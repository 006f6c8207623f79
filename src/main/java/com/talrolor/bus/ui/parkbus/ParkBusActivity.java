/*
 * Shows ParkBusFragment on a standalone screen with the park bus title, giving the fragment a copy
 * of the intent's extras as its arguments.
 */
package com.talrolor.bus.ui.parkbus;

import android.os.Bundle;
import android.view.View;

import com.talrolor.bus.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;

/**
 * The park bus page on its own screen (route /bus/park/main): holds ParkBusFragment with the
 * intent's extras as its arguments.
 */
public class ParkBusActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.bus_activity_fragment;
    }

    @Override
    public void initView() {
        // Added only on a fresh start, so recreation does not stack a second fragment on the
        // restored one.
        if (savedInstanceState == null) {
            ParkBusFragment fragment = new ParkBusFragment();
            // The extras are copied into a new Bundle; with no extras the fragment gets an empty
            // Bundle, so its arguments are never null.
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.bus_fl_content, fragment).commit();
        }
    }

    @Override
    public void initToolsbar() {
        setTitle(getString(R.string.bus_park_title));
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
