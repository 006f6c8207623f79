/*
 * Displays an adjustment remark passed in by the caller. initData reads the "data" string extra
 * and puts it into tvDesc, which initView must have looked up first.
 */
package com.talrolor.mine.ui.point.desc;

import android.view.View;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.mine.R;

/**
 * 调整备注
 */
public class DescInfoActivity extends BaseFrameActivity {

    TextView tvDesc;
    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_desc;
    }

    @Override
    public void initView() {
        tvDesc = findViewById(R.id.tvDesc);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {

        // Callers must put the remark under the key "data"; if the extra is absent this is null
        // and the view shows no text.
        String desc = getIntent().getStringExtra("data");
        tvDesc.setText(desc);

    }

    @Override
    public void initToolsbar() {
        setTitle("调整备注");
    }

    @Override
    public void setListener() {

    }
}
