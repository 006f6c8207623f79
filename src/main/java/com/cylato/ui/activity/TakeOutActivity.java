/*
 * Shows a takeout page whose only behaviour is a fixed title on the support title bar and the
 * layout returned by getLayoutId; the remaining base-activity hooks are empty.
 */
package com.cylato.ui.activity;

import android.view.View;

import com.cylato.R;
import com.cylato.mvpframe.base.BaseFrameActivity;

public class TakeOutActivity extends BaseFrameActivity {
    @Override
    public void initToolsbar() {
        // The title is a fixed literal, not read from the intent or from data, so every instance
        // shows the same heading.
        setSupportTitleBarTitle("第一食堂");
    }

    @Override
    public void setListener() {

    }
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_takeout;
    }
}
