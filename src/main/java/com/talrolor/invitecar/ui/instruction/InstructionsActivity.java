/*
 * Screen whose behaviour depends on the int extra "type" read in initView. When the type equals
 * Constants.INVITECARIDENTITY_OTHER, the two rows lead to the vehicle-invite form and the
 * invitation record list; otherwise they lead to the homestay screen and the homestay order list.
 * initData fetches the same instruction entity as the identity screen. Its callback fills the
 * title and a description chosen by the same type, and it stores the invite authority and phone
 * for later taps.
 */
package com.talrolor.invitecar.ui.instruction;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InvitecarInstructionEntity;
import com.talrolor.invitecar.ui.homestay.HomestayActivity;
import com.talrolor.invitecar.ui.homestayorder.HomeStayOrderActivity;
import com.talrolor.invitecar.ui.inviterinfo.InviteInfoActivity;
import com.talrolor.invitecar.ui.record.InvitedRecordActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;

public class InstructionsActivity extends BaseFrameActivity<InstructionsPresenter, InstructionsModel> implements InstructionsContract.View {
    /**
     * Read once from the launching intent; a missing extra gives 0.
     */
    private int INVITEIDENTITY;
    /**
     * Starts at 1, so before the response arrives a tap on the new-vehicle row with type OTHER
     * shows the toast.
     */
    private int invite_auth = 1;
    private LinearLayout mNewVehiclesToPark;
    private LinearLayout mViewInvitationRecords;
    private String user_phone;
    private TextView mContext;
    private TextView mTitleText;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_vehicles_to_park) {
            // For any type other than INVITECARIDENTITY_OTHER, the invite_auth check is skipped
            // and the homestay screen opens directly.
            if (INVITEIDENTITY == Constants.INVITECARIDENTITY_OTHER) {
                // Only users whose invite authority is 2 may invite vehicles directly
                if (invite_auth == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PHONE", user_phone);
                    IntentUtils.showIntent(this, InviteInfoActivity.class, bundle);
                    // Writes 0 to the shared static for the invite form, against 1 in the homestay
                    // branch below.
                    Constants.INVITECARIDENTITY = 0;
                } else {
                    ToastUtils.showShort("请绑定相应身份的业主卡/员工卡后，选择邀请者类型进行邀请");
                }
            } else {
                IntentUtils.showIntent(this, HomestayActivity.class);
                Constants.INVITECARIDENTITY = 1;
            }

        } else if (v.getId() == R.id.view_invitation_records) {
            // Uses the same type split as the row above, here choosing between the two record
            // lists.
            if (INVITEIDENTITY == Constants.INVITECARIDENTITY_OTHER) {
                IntentUtils.showIntent(this, InvitedRecordActivity.class);
            } else {
                if (v.getId() == R.id.view_invitation_records) {
                    IntentUtils.showIntent(this, HomeStayOrderActivity.class);
                }
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitecar_instruction;
    }

    @Override
    public void initView() {
        // Must be set before any click or response, because onClick and invitecarInstruction both
        // branch on it.
        INVITEIDENTITY = getIntent().getIntExtra("type", 0);

        mNewVehiclesToPark = (LinearLayout) findViewById(R.id.new_vehicles_to_park);
        mViewInvitationRecords = (LinearLayout) findViewById(R.id.view_invitation_records);
        mTitleText = (TextView) findViewById(R.id.titleText);
        mContext = (TextView) findViewById(R.id.context);
    }

    @Override
    public void initData() {
        mPresenter.invitecarInstruction();
    }

    @Override
    public void initToolsbar() {
        setTitle("邀请车辆入园");
    }

    @Override
    public void setListener() {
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
        // Uses the blankj utilcode ToastUtils, not the library ToastUtils that onClick uses.
        com.blankj.utilcode.util.ToastUtils.showShort(msg);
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
        // With type OTHER the body shows getDescription(); with any other type it shows
        // getMinsu_description(). The title text is the same in both cases.
        if (INVITEIDENTITY == Constants.INVITECARIDENTITY_OTHER) {
            mContext.setText(entity.getDescription());
        } else {
            mContext.setText(entity.getMinsu_description());
        }
        mTitleText.setText(entity.getTitle());
        // Stored for onClick, where only the OTHER branch reads them.
        invite_auth = entity.getInvite_auth();
        user_phone = entity.getUser_phone();
    }
}
