/*
 * Activity whose framework hooks are all empty; getLayoutId returns 0, and no views, data,
 * listeners or toolbar are set up.
 */
package com.talrolor.mine.ui.notification;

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
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initToolsbar() {

    }
}
