/*
 * Hosts HomesFragment in R.id.homesFragment. initData passes the whole Intent extras bundle as the
 * fragment's arguments and commits the add. The back key is always consumed and handed to the
 * fragment, so the activity never finishes through the default back handling; the fragment decides
 * what happens.
 */
package com.talrolor.homs;

import android.view.KeyEvent;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;

/**
 * 民宿主页：承载 HomesFragment，页面地址等参数("data"、"body")原样交给它
 */
public class HomesActivity extends BaseFrameActivity {

    HomesFragment homesFragment;

    @Override
    public int getLayoutId() {
        return R.layout.homes_activity_main;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        homesFragment = new HomesFragment();
        homesFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.homesFragment, homesFragment).commit();
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // homesFragment is assigned only in initData, so this relies on initData having run
            // before any key event arrives.
            homesFragment.onKeyDownBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
