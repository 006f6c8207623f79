/*
 * Extends WebViewActivity with every hook left empty and a layout id of 0. Any screen content
 * therefore comes from WebViewActivity itself.
 */
package com.talrolor.bluetooth.ui.set;

import android.view.View;

import com.talrolor.library.web.WebViewActivity;

public class InitSettingActivity extends WebViewActivity {
    @Override
    public void setListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
