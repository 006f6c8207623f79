/*
 * Menu screen with two rows: one opens the invitation record list, the other the home-stay order
 * list. The views are found in initView and given this activity as click listener in setListener,
 * so setListener depends on initView having run first. onClick chooses the destination by view id.
 */
package com.talrolor.invitecar.ui.recordidentity;

import android.view.View;
import android.widget.LinearLayout;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.ui.homestayorder.HomeStayOrderActivity;
import com.talrolor.invitecar.ui.record.InvitedRecordActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;

public class IdentityNewlyRecordActivity extends BaseFrameActivity {
    private LinearLayout mNewVehiclesToPark;
    private LinearLayout mViewInvitationRecords;

    @Override
    public void onClick(View view) {
        // Dispatch goes by layout id; taps on any other view do nothing.
        int id = view.getId();
        //查看邀请记录
        if (id == R.id.new_vehicles_to_park) {
            IntentUtils.showIntent(this, InvitedRecordActivity.class);
        //查看邀请订单
        } else if (id == R.id.view_invitation_records) {
            IntentUtils.showIntent(this, HomeStayOrderActivity.class);
        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_newly;
    }

    @Override
    public void initView() {
        mNewVehiclesToPark = findViewById(R.id.new_vehicles_to_park);
        mViewInvitationRecords = findViewById(R.id.view_invitation_records);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setTitle("查看邀请记录/订单");
    }

    @Override
    public void setListener() {
        mNewVehiclesToPark.setOnClickListener(this);
        mViewInvitationRecords.setOnClickListener(this);
    }
}
