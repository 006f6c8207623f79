/*
 * Reports a failed photo change with the message passed under "data" and offers two exits.
 * Returning home closes both this screen and the change screen, while retrying closes only this
 * one, leaving the user on the change screen with its selection already cleared. The back key is
 * swallowed, so one of the two buttons is the only way out.
 */
package com.talrolor.idl.ui.image.change;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talrolor.idl.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.utils.AppManager;

public class ChangeFail extends BaseActivity {
    TextView tvFailDesc;
    String desc;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return_home) {
            // The change screen is finished through the app-wide activity manager first, so
            // closing this screen does not return to it.
            AppManager.getAppManager().finishActivity(ChangeImageActivity.class);
            finish();
        } else if (v.getId() == R.id.btn_update) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_fail;
    }

    @Override
    public void initView() {
        tvFailDesc = findViewById(R.id.tvFailDesc);
    }

    @Override
    public void initData() {
        desc = getIntent().getStringExtra("data");
        tvFailDesc.setText(desc);
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_return_home).setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // swallow the back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
