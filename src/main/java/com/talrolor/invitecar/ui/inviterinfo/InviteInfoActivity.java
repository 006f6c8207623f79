/*
 * Collects the inviter's side of a new invitation: the invite type, one of that type's identity
 * cards, and a contact phone. The presenter loads the invite types, each with its own cards, and
 * inviteInfo preselects the first type and its first card. Tapping the type or card label opens a
 * picker with the same request code. onActivityResult tells the two replies apart by result code
 * and updates the selection, and a new type also brings in that type's cards. The button checks
 * the input and passes an OwnerInfoBean with the selection to InviteeInformationActivity.
 */
package com.talrolor.invitecar.ui.inviterinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InviteInfoEntity;
import com.talrolor.invitecar.entity.InviteOrderEntity;
import com.talrolor.invitecar.ui.invitee.InviteeInformationActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.EdittextClear;
import com.blankj.utilcode.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class InviteInfoActivity extends BaseFrameActivity<InviteInfoPresenter, InviteInfoModel>
        implements InviteInfoContract.View, View.OnClickListener {
    private TextView mInviteType, mMyIdentity;
    private EdittextClear mPhone;
    private Button mButton;
    /**
     * invite_Type_Id is 1 until data loads; REQUESTCODE is shared by both pickers, so only the
     * result code tells their replies apart.
     */
    private int invite_Type_Id = 1, REQUESTCODE = 0;
    /**
     * Indexed by invite type id minus one in checkInput: id 1 reads the first name, and id 2 reads
     * types[1].
     */
    private String[] types = {"业主", "员工"};
    List<InviteInfoEntity> mInviteInfos;//邀请信息实体列表
    /**
     * Cards of the currently selected type, passed to the card picker.
     */
    List<InviteInfoEntity.CardBean> mCardBeans;
    /**
     * Set to -1 when the selected type has no card; checkInput treats that as no usable identity.
     */
    private int cardId;
    private String cardNumber;
    private int currentTypeId, defaultInviteId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_info;
    }

    @Override
    public void initView() {
        //邀请类型
        mInviteType = findViewById(R.id.inviteType);
        //邀请者身份卡
        mMyIdentity = findViewById(R.id.myIdentity);
        //手机号
        mPhone = findViewById(R.id.phone);
        //邀请按钮
        mButton = findViewById(R.id.button);
        mButton.setText("前往邀请");
    }

    @Override
    public void initData() {
        mPresenter.inviteInfo();
    }

    @Override
    public void initToolsbar() {
        setTitle("邀请者信息");
    }

    @Override
    public void setListener() {
        mInviteType.setOnClickListener(this);
        mMyIdentity.setOnClickListener(this);
        mButton.setOnClickListener(this);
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
    public void inviteInfo(List<InviteInfoEntity> data) {
        // With no types the method returns before the phone is filled, leaving every label at its
        // layout default.
        if (data == null || data.size() == 0) {
            return;
        }
        // The phone is prefilled from the launching intent's PHONE extra.
        mPhone.setText(getIntent().getStringExtra("PHONE"));
        mInviteInfos = data;
        // Marks the first type as selected, so the type picker shows it checked.
        data.get(0).setCheck(true);

        //默认显示列表中第一个默认可用的选项
        mInviteType.setText(data.get(0).getInvite_type_name());
        invite_Type_Id = data.get(0).getInvite_type_id();
        //如果第一个选项的卡列表为空，则显示无
        if (data.get(0).getCard() == null || data.get(0).getCard().size() == 0) {
            // The -1 id and the disabled 无 label keep the card picker closed and make checkInput
            // refuse to continue.
            cardId = -1;
            mMyIdentity.setText("无");
            mMyIdentity.setEnabled(false);
        } else {
            // Otherwise the first card is selected by default and shown as its number and owner,
            // separated by two spaces.
            mCardBeans = data.get(0).getCard();
            cardId = data.get(0).getCard().get(0).getCard_id();
            cardNumber = data.get(0).getCard().get(0).getCard_number();
            mMyIdentity.setEnabled(true);
            mMyIdentity.setText(data.get(0).getCard().get(0).getCard_number()
                    + "  " + data.get(0).getCard().get(0).getCard_owner());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inviteType:
                Bundle bundle = new Bundle();
                // The whole type list, check flags included, goes to the picker so it can show the
                // current choice.
                bundle.putSerializable(IntentBean.DATE, (Serializable) mInviteInfos);
                IntentUtils.showIntentForResult(this, InviteTypeActivity.class, bundle, REQUESTCODE);
                break;
            case R.id.myIdentity:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable(IntentBean.DATE, (Serializable) mCardBeans);
                // Opened with the same request code as the type picker.
                IntentUtils.showIntentForResult(this, InviterIdentityActivity.class, bundle2, REQUESTCODE);
                break;
            case R.id.button:
                if (checkInput()) {
                    Bundle bundle3 = new Bundle();
                    // Packs the selection: the type id, the card id and number, and the phone with
                    // surrounding spaces trimmed.
                    InviteOrderEntity.OwnerInfoBean ownerInfoBean = new InviteOrderEntity.OwnerInfoBean();
                    ownerInfoBean.setInvite_type_id(invite_Type_Id);
                    ownerInfoBean.setCard_id(cardId);
                    ownerInfoBean.setCard_number(cardNumber);
                    ownerInfoBean.setPhone_number(mPhone.getText().toString().trim());
                    bundle3.putSerializable(IntentBean.DATE, ownerInfoBean);
                    // The displayed type name becomes the next screen's title.
                    bundle3.putString("title", mInviteType.getText().toString());
                    IntentUtils.showIntent(this, InviteeInformationActivity.class, bundle3);
                }
                break;
        }

    }

    private boolean checkInput() {
        // Both the -1 id and the 无 label must hold, meaning the selected type has no card; the
        // message names that type, so id 2 reads types[1].
        if (cardId == -1 && mMyIdentity.getText().toString().equals("无")) {
            ToastUtils.showShort("请绑定相应身份的" + types[invite_Type_Id - 1] + "卡后，选择邀请者类型进行邀请 ");
            return false;
        } else if (mPhone.getText().toString().equals("") || mPhone == null) {
            ToastUtils.showShort("请填写联系方式");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reply from the type picker, recognised by InviteTypeActivity.RESULTCODE and only handled
        // when data is present.
        if (requestCode == REQUESTCODE && resultCode == InviteTypeActivity.RESULTCODE && data != null) {
            InviteInfoEntity typeEntity = (InviteInfoEntity) data.getSerializableExtra(IntentBean.DATE);

            // Re-marks the check flags by id, so the list passed at the next picker launch
            // reflects this choice.
            for (int i = 0; i < mInviteInfos.size(); i++) {
                mInviteInfos.get(i).setCheck(false);
                if (mInviteInfos.get(i).getInvite_type_id() == typeEntity.getInvite_type_id()) {
                    mInviteInfos.get(i).setCheck(true);
                }
            }
            mInviteType.setText(typeEntity.getInvite_type_name());
            invite_Type_Id = typeEntity.getInvite_type_id();

            // The card list follows the new type, so an earlier card choice is replaced by the new
            // type's first card or by the -1 setting.
            mCardBeans = typeEntity.getCard();

            if (typeEntity.getCard() == null || typeEntity.getCard().size() == 0) {
                cardId = -1;
                mMyIdentity.setText("无");
                mMyIdentity.setEnabled(false);
            } else {
                cardId = typeEntity.getCard().get(0).getCard_id();
                cardNumber = typeEntity.getCard().get(0).getCard_number();
                mMyIdentity.setText(typeEntity.getCard().get(0).getCard_number()
                        + "  " + typeEntity.getCard().get(0).getCard_owner());
                mMyIdentity.setEnabled(true);
            }
        } else if (requestCode == REQUESTCODE && resultCode == InviterIdentityActivity.RESULTCODE && data != null) {
            // 身份卡选择页返回的结果
            InviteInfoEntity.CardBean bean = (InviteInfoEntity.CardBean) data.getSerializableExtra(IntentBean.DATE);
            // A card picker reply changes only the card; the type and its card list stay as they
            // were.
            cardId = bean.getCard_id();
            cardNumber = bean.getCard_number();
            mMyIdentity.setText(bean.getCard_number() + "  " + bean.getCard_owner());
        }
    }
}
