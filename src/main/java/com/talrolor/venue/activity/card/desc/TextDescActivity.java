/*
 * Shows a titled page of plain text taken from the launching intent: the "title" extra becomes the
 * toolbar title and the "data" extra fills the content view.
 */
package com.talrolor.venue.activity.card.desc;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;

public class TextDescActivity extends BaseActivity {
    @Override

    public void initToolsbar() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("title");
        setTitle(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.play_desc;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");

        TextView tv_content = findViewById(R.id.tv_content);
        // When "data" is missing or empty, the view keeps whatever text the play_desc layout gives
        // it.
        if (!TextUtils.isEmpty(data)) {
            tv_content.setText(data);
        }

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

}
