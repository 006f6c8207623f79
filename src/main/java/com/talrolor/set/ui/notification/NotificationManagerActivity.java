/*
 * Overrides every BaseFrameActivity hook with an empty body and returns 0 as its layout ID, so the
 * screen sets up no layout, views, data, toolbar or listeners of its own.
 */
package com.talrolor.set.ui.notification;

import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;

public class NotificationManagerActivity extends BaseFrameActivity {
    @Override
    public int getLayoutId() {
        return 0;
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
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
