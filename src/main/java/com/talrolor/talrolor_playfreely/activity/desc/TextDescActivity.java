/*
 * Shows a block of text handed over in the launching Intent. initData puts the "data" extra into
 * tv_content of the play_desc layout, and initToolsbar sets the screen title from the "title"
 * extra.
 */
package com.talrolor.talrolor_playfreely.activity.desc;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;

public class TextDescActivity extends BaseActivity{


    @Override
    public int getLayoutId() {
        return R.layout.play_desc;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        String data =getIntent().getStringExtra("data");
        TextView textView = findViewById(R.id.tv_content);
        // A missing or empty "data" extra skips setText, so the view keeps whatever text it
        // already had.
        if (!TextUtils.isEmpty(data)){
            textView.setText(data);
        }
    }

    @Override
    public void initToolsbar() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
    }
    @Override
    public void onClick(View view) {

    }
}
