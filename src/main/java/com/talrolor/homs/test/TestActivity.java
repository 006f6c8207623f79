/*
 * Debug screen that takes a typed URL and opens HomesActivity with it. setListener uses the button
 * bound in initView, so initView must run first. onClick reads the field and shows a toast when it
 * is empty. Otherwise it passes the text under the "data" key and finishes.
 */
package com.talrolor.homs.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talrolor.homs.HomesActivity;
import com.talrolor.homs.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;

public class TestActivity extends BaseFrameActivity {


    EditText editText;
    Button button;

    @Override
    public int getLayoutId() {
        return R.layout.homes_test;
    }

    @Override
    public void initView() {
        editText = (EditText) findViewById(R.id.editText);
        button = (Button) findViewById(R.id.button);
    }

    @Override
    public void initToolsbar() {
        setTitle("民宿调试");
    }

    @Override
    public void setListener() {
        button.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        String url = editText.getText().toString();
        // TextUtils.isEmpty only catches null or zero length, so a URL of only spaces still goes
        // through.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("请输入url地址");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("data", url);
            IntentUtils.showIntent(TestActivity.this, HomesActivity.class, bundle);
            // Finishing after the launch means back from HomesActivity skips this debug screen.
            finish();
        }
    }
}
