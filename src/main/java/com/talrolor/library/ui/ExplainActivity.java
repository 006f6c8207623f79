/*
 * Shows a titled text page: initToolsbar sets the title from the "title" extra, and initData puts
 * the "body" extra into tv_des; the click and listener hooks do nothing.
 */
package com.talrolor.library.ui;

import android.view.View;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;

public class ExplainActivity extends BaseFrameActivity {
    TextView tv_des;
    String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_explain;
    }

    @Override
    public void initView() {
        tv_des = findViewById(R.id.tv_des);
    }

    @Override
    public void initData() {
        String body=getIntent().getStringExtra("body");
        // A missing "body" extra yields null, which the TextView shows as empty text.
        tv_des.setText(body);
    }

    @Override
    public void initToolsbar() {
        title= getIntent().getStringExtra("title");
        setTitle(title);
    }

    @Override
    public void setListener() {
      
    }

    @Override
    public void onClick(View view) {
       
    }

}
