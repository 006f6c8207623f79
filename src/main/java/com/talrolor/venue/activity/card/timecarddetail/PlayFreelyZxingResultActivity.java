/*
 * Placeholder screen that TimeCardDetailActivity opens when a QR code poll reports success. It
 * uses the activity_playfreelyzxingresult layout, sets an empty title, and has no data loading,
 * views or click handling.
 */
package com.talrolor.venue.activity.card.timecarddetail;

import android.view.View;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;

public class PlayFreelyZxingResultActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_playfreelyzxingresult;
    }

    @Override
    public void initToolsbar() {
        setTitle("");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
