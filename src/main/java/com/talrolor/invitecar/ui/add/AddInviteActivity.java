/*
 * Collects an invitee's name, phone, relation and licence plate, checks them, and sends them
 * through the presenter as an invite post. initData reads the property id from the launching
 * intent, and initToolsbar reads the title. When the presenter reports success through
 * inviteOrder, the activity keeps the returned invite id and the trimmed name, opens the result
 * screen with them and closes itself. onActivityResult reads an "operating" extra and either
 * returns toward the main screens or opens the detail screen for the same invite.
 */
package com.talrolor.invitecar.ui.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InvitePostEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.invitecar.ui.detail.InviteInfoActivity;
import com.talrolor.invitecar.ui.result.InviteResultActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.EdittextClear;

public class AddInviteActivity extends BaseFrameActivity<AddInvitePresenter, AddInviteModel>
        implements AddInviteContract.View, View.OnClickListener {
    /**
     * Bound in initView and read by onClick and checkInput, so initView has to run before the
     * first click.
     */
    private EdittextClear mInviteeName, mInviteePhone, mInviteeRelation, mLicensePlate;
    /**
     * Set from the "id" extra in initData and sent as the first InvitePostEntity argument. It is
     * also forwarded under "id" to the detail screen, and it is null if the launching intent had
     * no such extra.
     */
    String propertyId;
    /**
     * Trimmed name captured when the form is submitted, passed on to the result and detail
     * screens.
     */
    String inviteName;
    /**
     * Id returned by the server in inviteOrder and used as the order id for the next screen.
     */
    String inviteId;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // setListener registers only the submit view, so any other id does nothing.
        if (id == R.id.tvPush) {
            if(checkInput()){
                // Only the name is trimmed. Phone, relation and plate are sent exactly as typed,
                // surrounding spaces included.
                inviteName = mInviteeName.getText().toString().trim();
                InvitePostEntity entity = new InvitePostEntity(propertyId, inviteName, mInviteePhone.getText().toString(), mInviteeRelation.getText().toString(),
                        mLicensePlate.getText().toString());
                mPresenter.inviteOrder(entity);
            }
        }
    }

    /**
     * Checks name, phone, relation and plate in that order and stops at the first field that is
     * blank after trimming, showing a toast for that field. For example, a name of "  " fails the
     * first check and the phone is never read. Returns true only when all four fields hold
     * non-space text.
     */
    private boolean checkInput() {
        if(mInviteeName.getText().toString().trim().equals("")||mInviteeName.getText().toString()==null){
            ToastUtils.showShort("请输入被邀约车主的姓名");
            return false;
        }
        if(mInviteePhone.getText().toString().trim().equals("")||mInviteePhone.getText().toString()==null){
            ToastUtils.showShort("请输入车主的联系电话");
            return false;
        }
        if(mInviteeRelation.getText().toString().trim().equals("")||mInviteeRelation.getText().toString()==null){
            ToastUtils.showShort("请输入与邀约人的关系");
            return false;
        }
        if(mLicensePlate.getText().toString().trim().equals("")||mLicensePlate.getText().toString()==null){
            ToastUtils.showShort("请输入车牌号");
            return false;
        }

        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_inviteeinfo;
    }

    @Override
    public void initView() {

        mInviteeName = (EdittextClear) findViewById(R.id.inviteeName);
        mInviteePhone = (EdittextClear) findViewById(R.id.inviteePhone);
        mInviteeRelation = (EdittextClear) findViewById(R.id.inviteeRelation);
        mLicensePlate = (EdittextClear) findViewById(R.id.licensePlate);

    }

    @Override
    public void initData() {
        // Read once at startup with no check, so a missing extra reaches the request as null.
        propertyId = getIntent().getStringExtra("id");
    }


    @Override
    public void initToolsbar() {
        // For a title extra "A" the screen title is "A" plus the fixed suffix. A null or empty
        // title gives the suffix alone.
        String companyName = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(companyName)) {
            setTitle(companyName + "车辆邀约");
        } else {
            setTitle("车辆邀约");
        }


    }

    @Override
    public void setListener() {
        findViewById(R.id.tvPush).setOnClickListener(this);
    }

    /**
     * Called by the presenter on success with the response records. It stores the invite id and
     * passes it with the name to the result screen, using request code 0.
     */
    @Override
    public void inviteOrder(InviteResponseEntity data) {
        inviteId = data.getInviteId();
        Bundle bundle = new Bundle();
        bundle.putString(IntentBean.ORDER_ID, inviteId);
        bundle.putString(IntentBean.NAME, inviteName);
        IntentUtils.showIntentForResult(this, InviteResultActivity.class, bundle, 0);
        // Finishing right after the start removes this form from the back stack.
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2001 is handled. Any other code, or a null intent, is ignored.
        if (requestCode == 2001) {
            if (data != null) {
                String operating = data.getStringExtra("operating");
                data.getIntExtra("pay_status", 0);
                // "home" closes activities through AppManager. "order" opens the detail screen
                // with ORDER_ID, "id" and NAME, the keys InviteInfoActivity.initData reads. No
                // "type" extra is sent, so that screen uses its default of 2 and loads through
                // inviteDetail.
                if ("home".equals(operating)) {
                    AppManager.getAppManager().finishAllActivityWithoutMainAndInviterCar();
                }else if (operating != null && operating.equals("order")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(IntentBean.ORDER_ID, inviteId);
                    bundle.putString("id", propertyId);
                    bundle.putString(IntentBean.NAME, inviteName);
                    IntentUtils.showIntent(this, InviteInfoActivity.class, bundle);
                    finish();
                }
            }
        }
    }

    @Override
    public void visible(boolean isFirst, View view) {

    }

    @Override
    public void gone(boolean isFirst, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * Both loading calls delegate to the base activity's dialog. The presenter calls them around
     * each request.
     */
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
}
