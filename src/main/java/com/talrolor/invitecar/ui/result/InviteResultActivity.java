/*
 * Shows the result screen after an invite and offers two ways out, and the screen always closes
 * after either one. The detail button closes any open InviteInfoActivity and opens a fresh one
 * with the incoming order id, name and the "id" extra read in initData. The back button closes
 * both the info and list screens. setListener depends on the views found in initView.
 */
package com.talrolor.invitecar.ui.result;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.ui.detail.InviteInfoActivity;
import com.talrolor.invitecar.ui.list.InviteListActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;

public class InviteResultActivity extends BaseFrameActivity {
    private TextView mCheckDetail, mCallBack;
    String propertyId;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.checkDetail) {
            // Closing the existing detail screen first leaves only the fresh InviteInfoActivity in
            // the stack once it opens.
            AppManager.getAppManager().finishActivity(InviteInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(IntentBean.ORDER_ID, getIntent().getStringExtra(IntentBean.ORDER_ID));
            // propertyId is set in initData and is null if the launching intent had no "id" extra.
            bundle.putString("id", propertyId);
            bundle.putString(IntentBean.NAME, getIntent().getStringExtra(IntentBean.NAME));
            IntentUtils.showIntent(InviteResultActivity.this,InviteInfoActivity.class,bundle);
        } else if (id == R.id.callBack) {
            AppManager.getAppManager().finishActivity(InviteInfoActivity.class);
            AppManager.getAppManager().finishActivity(InviteListActivity.class);
        }
        // This runs after either button, so the result screen never stays open after a click.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_result;
    }

    @Override
    public void initView() {
        mCheckDetail = findViewById(R.id.checkDetail);
        mCallBack = findViewById(R.id.callBack);
    }

    @Override
    public void initData() {
        propertyId = getIntent().getStringExtra("id");
    }

    @Override
    public void initToolsbar() {
        // 8 == View.GONE
        setBarLineVisibility(8);
    }

    @Override
    public void setListener() {
        mCallBack.setOnClickListener(this);
        mCheckDetail.setOnClickListener(this);
    }
}
