/*
 * Hosts IdentityMainFragment as the whole screen. initView adds it with a "data" argument, and
 * that argument makes the fragment hide its own toolbar and start loading at once. The back arrow,
 * system back and image icon are wired up here. Each path that leaves the screen first calls the
 * fragment's destroyTimer, so no code refresh fires after the screen has closed.
 */
package com.talrolor.identity.ui.qrcode;

import android.os.Bundle;
import android.view.View;

import com.talrolor.identity.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;

public class IdentityMainActivity extends BaseActivity {

    IdentityMainFragment fragment;


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_house) {
            if (fragment != null) {
                fragment.onClick(findViewById(R.id.iv_right_house));
            }
        }else if (v.getId() == R.id.iv_img) {
            if (fragment != null) {
                fragment.onClick(findViewById(R.id.iv_right_img));
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.identity_activity_main;
    }

    @Override
    public void initView() {
        fragment = new IdentityMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", IdentityMainActivity.class.getName());
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentIdentity, fragment)
                .commit();
    }

    @Override
    public void initToolsbar() {
        setTitle(null);
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    fragment.destroyTimer();
                }
                finish();
            }
        });
        findViewById(R.id.iv_img).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            fragment.destroyTimer();
        }
        super.onBackPressed();
    }
}
