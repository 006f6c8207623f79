package com.talrolor.venue.activity.card.buy;

import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseActivity;

public class BuyCardActivity extends BaseActivity {
    @Override public int getLayoutId() { return 0; }
    @Override public void initToolsbar() { }
    @Override public void initView() { }
    @Override public void initData() { }
    @Override public void setListener() { }
    @Override public void onClick(View v) { }
}
