/*
 * Hosts a single HousingFragment that loads the web address given in the "data" intent extra. The
 * toolbar title and divider are hidden, and the back key is routed into the fragment instead of
 * closing the activity directly.
 */
package com.talrolor.identity.ui.housing.detail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.talrolor.identity.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;

public class HousingActivity extends BaseFrameActivity {

    HousingFragment housingFragment;
    @Override
    public int getLayoutId() {
        return R.layout.housing_activity_main;
    }

    @Override
    public void initView() {
        String detail = getIntent().getStringExtra("data");
        // Looking the fragment up first reuses one the fragment manager restored, so a recreated
        // activity does not add a second copy.
        housingFragment = (HousingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (housingFragment == null) {
            housingFragment = new HousingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", detail);
            housingFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, housingFragment).commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initToolsbar() {
        setTitle(null);
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and left to the fragment; when no fragment exists the press
        // does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (housingFragment != null)
            housingFragment.onKeyDownBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
