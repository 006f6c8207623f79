/*
 * Shows a single string, passed in the intent extra "data", in a text view under a fixed title.
 */
package com.talrolor.point.ui.desc;

import android.view.View;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;

public class DescInfoActivity extends BaseFrameActivity {

    TextView tvDesc;

    @Override
    public int getLayoutId() {
        return R.layout.point_activity_desc;
    }

    @Override
    public void initView() {
        tvDesc = findViewById(R.id.tvDesc);
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the caller did not put a "data" extra.
        String data = getIntent().getStringExtra("data");
        tvDesc.setText(data);
    }

    @Override
    public void initToolsbar() {
        setTitle("调整备注");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

}
