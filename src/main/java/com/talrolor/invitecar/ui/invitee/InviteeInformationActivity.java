/*
 * Collects an invitee's name, phone, relation and plate number, then either submits a new invite
 * order or resends an existing one, chosen by whether an "InviteRecordEntity" extra was passed. In
 * the resend case, initData fills the four fields from that extra and locks them. It also reads
 * views bound in initView, so initView must run first. The presenter calls back into inviteOrder,
 * which stores the new order id and shows a status dialog, or into inviteAgain, which opens the
 * result screen. The dialog buttons and onActivityResult for request 2001 either open the record
 * screen for the stored order_id or close screens through AppManager.
 */
package com.talrolor.invitecar.ui.invitee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InviteInfoBean;
import com.talrolor.invitecar.entity.InviteOrderEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.invitecar.ui.inviterecordinfo.InvitedRecordInfoActivity;
import com.talrolor.invitecar.ui.result.InviteResultActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.EdittextClear;
import com.talrolor.paytype.dialog.PayStatusDialog;
import com.talrolor.pingpp.util.PingppConstant;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 填写被邀请人信息
 *
 * @file InviteeInformationActivity.java
 */

public class InviteeInformationActivity extends BaseFrameActivity<InviteeInformationPresenter, InviteeInformationModel>
        implements InviteeInformationContract.View, View.OnClickListener, PayStatusDialog.onButtonClick {
    private Button mButton;

    private LinearLayout mNewVehiclesToPark;

    private EdittextClear mInviteeName;
    private EdittextClear mInviteePhone;
    private EdittextClear mInviteeRelation;
    private EdittextClear mLicensePlate;
    /**
     * Read from the IntentBean.DATE extra in initData and attached unchanged to every new order;
     * it stays null if that extra is absent.
     */
    InviteOrderEntity.OwnerInfoBean ownerInfoBean;
    InviteInfoBean inviteInfoBean;
    /**
     * Set only by the inviteOrder callback, so it is 0 until a new order succeeds; clickButton1
     * and onActivityResult pass it on.
     */
    private int order_id;
    /**
     * Built lazily on the first showResultDialog call and then reused.
     */
    PayStatusDialog payStatusDialog;

    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.button) {
                if (checkInput()) {
                    // A non-null record extra means this screen is resending an earlier invite
                    // rather than creating one.
                    if (getIntent().getSerializableExtra("InviteRecordEntity") != null) {

                        // Only the order id is sent, and it defaults to 0 when the ORDER_ID extra
                        // is missing; the field values are not sent, and they are locked in this
                        // mode anyway.
                        mPresenter.inviteAgain(getIntent().getIntExtra(IntentBean.ORDER_ID, 0));


                    } else {
                        // The new order is built from the current text of the four fields plus the
                        // owner info from the intent, with channel type "android".
                        InviteOrderEntity inviteOrderEntity = new InviteOrderEntity();
                        InviteInfoBean inviteInfoBean = new InviteInfoBean();
                        inviteInfoBean.setName(mInviteeName.getText().toString());
                        inviteInfoBean.setPhone_number(mInviteePhone.getText().toString());
                        inviteInfoBean.setRelation(mInviteeRelation.getText().toString());
                        inviteInfoBean.setPlate_number(mLicensePlate.getText().toString());
                        inviteOrderEntity.setInvite_info(inviteInfoBean);
                        inviteOrderEntity.setOwner_info(ownerInfoBean);
                        inviteOrderEntity.setChannel_type("android");
                        mPresenter.inviteOrder(inviteOrderEntity);
                    }

                }

        }
    }

    private boolean checkInput() {
        // Fields are checked in order: name, phone, relation, plate. The first blank one shows its
        // prompt and returns false. Trimming makes whitespace-only text count as blank, so a
        // filled name and a phone of "  " shows the phone prompt, and relation is never checked.
        if (mInviteeName.getText().toString().trim().equals("") || mInviteeName.getText().toString() == null) {
            ToastUtils.showShort("请输入被邀请车主的姓名");
            return false;
        } else if (mInviteePhone.getText().toString().trim().equals("") || mInviteePhone.getText().toString() == null) {
            ToastUtils.showShort("请输入车主的联系方式");
            return false;
        } else if (mInviteeRelation.getText().toString().trim().equals("") || mInviteeRelation.getText().toString() == null) {
            ToastUtils.showShort("请输入与邀请人的关系");
            return false;
        } else if (mLicensePlate.getText().toString().trim().equals("") || mLicensePlate.getText().toString() == null) {
            ToastUtils.showShort("请输入车牌号");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inviteeinfo;
    }

    @Override
    public void initView() {
        mInviteeName = (EdittextClear) findViewById(R.id.inviteeName);
        mNewVehiclesToPark = (LinearLayout) findViewById(R.id.new_vehicles_to_park);
        mInviteePhone = (EdittextClear) findViewById(R.id.inviteePhone);
        mInviteeRelation = (EdittextClear) findViewById(R.id.inviteeRelation);
        mLicensePlate = (EdittextClear) findViewById(R.id.licensePlate);
        mButton = (Button) findViewById(R.id.button);
        // The button label is set in code, replacing whatever text the layout gives it.
        mButton.setText("提交审核");

    }

    @Override
    public void initData() {
        // The cast throws ClassCastException if the extra holds another Serializable type.
        ownerInfoBean = (InviteOrderEntity.OwnerInfoBean) getIntent().getSerializableExtra(IntentBean.DATE);
        if (getIntent().getSerializableExtra("InviteRecordEntity") != null) {
            inviteInfoBean = (InviteInfoBean) getIntent().getSerializableExtra("InviteRecordEntity");
            mInviteeName.setText(inviteInfoBean.getName());
            mInviteePhone.setText(inviteInfoBean.getPhone_number());
            mInviteeRelation.setText(inviteInfoBean.getRelation());
            mLicensePlate.setText(inviteInfoBean.getPlate_number());
            // The fields are locked so that a resend shows the recorded invite read-only.
            mInviteeName.setEnabled(false);
            mInviteePhone.setEnabled(false);
            mInviteeRelation.setEnabled(false);
            mLicensePlate.setEnabled(false);
        }


    }

    @Override
    public void initToolsbar() {
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void setListener() {

        mButton.setOnClickListener(this);

    }

    @Override
    public void inviteOrder(InviteResponseEntity entity) {
        // Stored for the navigation that follows a dialog button press or an activity result.
        order_id = entity.getOrder_id();
        showResultDialog(PingppConstant.RESULT_PAY_SUCCESS);
    }

    public void showResultDialog(int key) {
        // Because the dialog is built only once, a later call with a different key reuses the
        // first dialog and its key.
        if (payStatusDialog == null) {
            payStatusDialog = new PayStatusDialog.Builder(this, key)
                    .setOnButtonClick(this).create();
        }
        // This check prevents show() from being called again while the dialog is already visible.
        if (!payStatusDialog.isShowing()) {
            payStatusDialog.show();
        }
    }

    @Override
    public void visible(boolean isHide, View view) {

    }

    @Override
    public void gone(boolean isHide, View view) {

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
    public void inviteAgain() {
        Bundle bundle;
        bundle = new Bundle();
        // Forwards ORDER_ID from the incoming intent rather than the order_id field, which the
        // resend path never sets.
        bundle.putInt(IntentBean.ORDER_ID, getIntent().getIntExtra(IntentBean.ORDER_ID, 0));
        IntentUtils.showIntent(InviteeInformationActivity.this, InviteResultActivity.class, bundle);
        finish();
    }

    @Override
    public void clickButton1() {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.ORDER_ID, order_id);
        // Opens the record detail screen for the order just created, then asks AppManager to
        // finish activities using its own keep rule.
        IntentUtils.showIntent(InviteeInformationActivity.this, InvitedRecordInfoActivity.class, bundle);
        AppManager.getAppManager().finishAllActivityWithoutMainAndInviterCar();
    }

    @Override
    public void clickButton2() {
        AppManager.getAppManager().finishAllActivityWithoutMainAndInviterCar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2001 is handled. A null data intent, or an "operating" value other
        // than "home" or "order", leaves the screen as it is.
        if (requestCode == 2001) {
            if (data != null) {
                String status = data.getStringExtra("operating");
                data.getIntExtra("pay_status", 0);
                if (status != null && status.equals("home")) {
                    AppManager.getAppManager().finishAllActivityWithoutMainAndInviterCar();
                } else if (status != null && status.equals("order")) {

                    Bundle bundle = new Bundle();
                    bundle.putInt(IntentBean.ORDER_ID, order_id);
                    // Same navigation as clickButton1, except that only this activity is finished.
                    IntentUtils.showIntent(InviteeInformationActivity.this, InvitedRecordInfoActivity.class, bundle);
                    finish();
                }
            }
        }
    }
}
