/*
 * Screen with two tappable rows: one opens the vehicle-invite form and the other opens
 * HomestayActivity. On startup initData asks the presenter for the invite instruction entity. When
 * the entity arrives, invitecarInstruction stores the invite authority and user phone, which
 * onClick reads later. Each navigation also writes Constants.INVITECARIDENTITY (0 for the invite
 * form, 1 for the homestay screen), a static field that stays set after this screen is gone.
 */
package com.talrolor.invitecar.ui.identitynewly;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InvitecarInstructionEntity;
import com.talrolor.invitecar.ui.homestay.HomestayActivity;
import com.talrolor.invitecar.ui.inviterinfo.InviteInfoActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;

public class IdentityNewlyActivity extends BaseFrameActivity<IdentityNewlyPresenter, IdentityNewlyModel> implements IdentityNewlyContract.View {
    /**
     * Starts at 1, so a tap on the new-vehicle row shows the toast until a response has set it,
     * and keeps doing so if no response ever arrives.
     */
    private int invite_auth = 1;
    private LinearLayout mNewVehiclesToPark;
    private LinearLayout mViewInvitationRecords;
    /**
     * Stays null until invitecarInstruction runs; it is passed on as the PHONE extra.
     */
    private String user_phone;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_vehicles_to_park) {
            // Only users whose invite authority is 2 may invite vehicles directly
            if (invite_auth == 2) {
                Bundle bundle = new Bundle();
                // If the user taps before the response arrives, invite_auth is still 1 and this
                // branch is not reached, so a null phone is never sent from here.
                bundle.putString("PHONE", user_phone);
                IntentUtils.showIntent(this, InviteInfoActivity.class, bundle);
                Constants.INVITECARIDENTITY = 0;
            } else {
                ToastUtils.showShort("请绑定相应身份的业主卡/员工卡后，选择邀请者类型进行邀请");
            }
        } else if (v.getId() == R.id.view_invitation_records) {
            IntentUtils.showIntent(this, HomestayActivity.class);
            Constants.INVITECARIDENTITY = 1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_newly;
    }

    @Override
    public void initView() {
        mNewVehiclesToPark = (LinearLayout) findViewById(R.id.new_vehicles_to_park);
        mViewInvitationRecords = (LinearLayout) findViewById(R.id.view_invitation_records);
    }

    @Override
    public void initData() {
        mPresenter.invitecarInstruction();
    }

    @Override
    public void initToolsbar() {
        setTitle("新增车辆邀请");

    }

    @Override
    public void setListener() {
        // Both rows are assigned in initView, so that method must have run before this one or
        // these calls hit null fields.
        mNewVehiclesToPark.setOnClickListener(this);
        mViewInvitationRecords.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean active, View view) {

    }

    @Override
    public void gone(boolean active, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void invitecarInstruction(InvitecarInstructionEntity entity) {
        // Overwrites the defaults for later taps. For example, an invite_auth of 2 from the server
        // unlocks the invite form on the next tap.
        invite_auth = entity.getInvite_auth();
        user_phone = entity.getUser_phone();
    }
}
