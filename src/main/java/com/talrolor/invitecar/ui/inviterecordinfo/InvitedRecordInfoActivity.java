/*
 * Shows the details of one past invitation and offers two actions from it. initData reads the
 * order id from the launching intent and asks the presenter for the detail. The presenter calls
 * back inviteDetail, which fills the labels and keeps the invitee data and the inviter type name
 * in fields. The invite-again button later hands those fields to InviteeInformationActivity, so
 * they only carry values once the detail has arrived. Tapping the service number opens a confirm
 * dialog that can start a call to that number.
 */
package com.talrolor.invitecar.ui.inviterecordinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.invitecar.entity.InviteInfoBean;
import com.talrolor.invitecar.ui.invitee.InviteeInformationActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.blankj.utilcode.util.ToastUtils;

public class InvitedRecordInfoActivity extends BaseFrameActivity<InvitedRecordInfoPresenter, InvitedRecordInfoModel>
        implements InvitedRecordInfoContract.View, View.OnClickListener {
    /**
     * Invitee section of the loaded detail, sent on as the payload when inviting again.
     */
    InviteInfoBean inviteInfoBean;
    private Button mButton;
    private TextView mInviterType, mInviterName, mInviterPhone, mInviteesName, mInviteesPhone, mInviteesRelation, mInviteesPlate, mInviteesTimes, mRecordsNumber, mServicePhone;
    private InviteInfoBean inviteInfo;
    /**
     * Order id from the launching intent, 0 when the extra is absent; used both for the detail
     * request and in the invite-again bundle.
     */
    private int order_id;
    /**
     * 邀请身份的名称 业主、员工
     */
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_info;
    }

    @Override
    public void initView() {
        mInviterType = findViewById(R.id.inviterType);
        mInviterName = findViewById(R.id.inviterName);
        mInviterPhone = findViewById(R.id.inviterPhone);
        mInviteesName = findViewById(R.id.inviteesName);
        mInviteesPhone = findViewById(R.id.inviteesPhone);
        mInviteesRelation = findViewById(R.id.inviteesRelation);
        mInviteesPlate = findViewById(R.id.inviteesPlate);
        mInviteesTimes = findViewById(R.id.inviteesTimes);
        mRecordsNumber = findViewById(R.id.records_number);
        mServicePhone = findViewById(R.id.servicePhone);
        mButton = findViewById(R.id.button);
        mButton.setText("再次邀请");
    }

    @Override
    public void initData() {
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        // Starts the load; the labels keep their layout text until the presenter calls
        // inviteDetail back.
        mPresenter.inviteDetail(order_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("邀请记录");
    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
        mServicePhone.setOnClickListener(this);

    }

    @Override
    public void visible(boolean animal, View view) {

    }

    @Override
    public void gone(boolean animal, View view) {

    }

    @Override
    public void inVisible(View view) {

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
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void inviteDetail(InviteDetailEntity inviteDetailEntity) {

        // Kept so the next screen can use the inviter type name as its title.
        title = inviteDetailEntity.getOwner_info().getInvite_type_name();
        inviteInfoBean = inviteDetailEntity.getInvite_info();
        mInviterType.setText(inviteDetailEntity.getOwner_info().getInvite_type_name());
        mInviterName.setText(inviteDetailEntity.getOwner_info().getInvite_user_name());
        mInviterPhone.setText(inviteDetailEntity.getOwner_info().getPhone_number());

        inviteInfo = inviteDetailEntity.getInvite_info();
        mInviteesName.setText(inviteDetailEntity.getInvite_info().getName());
        mInviteesPhone.setText(inviteDetailEntity.getInvite_info().getPhone_number());
        mInviteesRelation.setText(inviteDetailEntity.getInvite_info().getRelation());
        mInviteesPlate.setText(inviteDetailEntity.getInvite_info().getPlate_number());
        mInviteesTimes.setText(inviteDetailEntity.getInvite_info().getInvite_times());
        // Order number and service phone; the phone label's text is later read back as the number
        // to dial.
        mRecordsNumber.setText(inviteDetailEntity.getOther_info().getOrder_number());
        mServicePhone.setText(inviteDetailEntity.getOther_info().getService_phone());
    }

    @Override
    public void inviteAgain() {

    }

    /**
     * Held in a field because the dialog's own button listeners, built inside the same builder
     * chain, must reach it to dismiss it, and a local variable could not be referenced from inside
     * its own initializer.
     */
    CustomDialog dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                Bundle bundle = new Bundle();
                // Until inviteDetail has run, inviteInfoBean and title are still null and are put
                // in the bundle as such.
                bundle.putSerializable("InviteRecordEntity", inviteInfoBean);
                bundle.putInt(IntentBean.ORDER_ID, order_id);
                bundle.putString("title", title);
                IntentUtils.showIntent(this, InviteeInformationActivity.class, bundle);
                // Finishing here removes this record screen from the back stack, so going back
                // from the invitee form does not return to it.
                finish();
                break;
            case R.id.servicePhone:

                dialog = new CustomDialog.Builder(this)
                        .setMessage(mServicePhone.getText().toString())
                        .setPositiveButton("呼叫", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dials the label's current text, then closes the dialog.
                                IntentUtils.openCall(InvitedRecordInfoActivity.this, mServicePhone.getText().toString());
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the base class, since this screen reads no results.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
