/*
 * Collects a visitor's vehicle and identity details for a park stay, creates an invite order and
 * sends the user to payment when the stay costs money. On start it fetches the available dates and
 * the per-day price. Choosing a date in HomeStayTimePopu sets the total price and the end date.
 * The ID type is picked in CredentialsActivity, which returns on request code 101. Submitting
 * validates the fields and posts the order. The response either shows the success dialog directly
 * when the total is 0, or starts payment on request code 2001. The payment result then leads home
 * or to the order detail.
 */
package com.talrolor.invitecar.ui.homestay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.credentials.CredentialsActivity;
import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.HomestayEntity;
import com.talrolor.invitecar.entity.InviteInfoBean;
import com.talrolor.invitecar.entity.InviteOrderEntity;
import com.talrolor.invitecar.entity.InviteResponseEntity;
import com.talrolor.invitecar.entity.PapersTypeEntity;
import com.talrolor.invitecar.ui.homestaydetail.HomestayDetailActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.EdittextClear;
import com.talrolor.paytype.dialog.PayStatusDialog;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.pingpp.util.PingppConstant;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the presenter's view, the date popup listener, the click handler for the ID type, date
 * and submit controls, and the pay status dialog handler.
 */
public class HomestayActivity extends BaseFrameActivity<HomestayPresenter, HomestayModel> implements HomestayContract.View, HomeStayTimePopu.HomeStayTimeListener, View.OnClickListener, PayStatusDialog.onButtonClick {

    private CredentialsEntity credentialsSelect;
    private List<CredentialsEntity> credentialsEntityList;
    private List<PapersTypeEntity> papersTypeEntityList;
    private TextView mDate;
    private EdittextClear mCardNumber;
    private Button mButton;
    private EdittextClear mRealName;
    private EdittextClear mLicensePlate;
    private TextView mIdCardType;
    private String idCardType;
    private LinearLayout mNewVehiclesToPark;
    private EdittextClear mPhone;
    private int mOrderId;
    private int oldPosition = -1;
    private String per_price;
    private InviteOrderEntity.OwnerInfoBean ownerInfoBean;
    /**
     * Stays 0 until a date is chosen. A 0 total, e.g. a per-day price of 0, skips payment
     * entirely.
     */
    private double totalPrice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_homestay;
    }

    @Override
    public void initView() {
        mRealName = findViewById(R.id.realName);
        mNewVehiclesToPark = (LinearLayout) findViewById(R.id.new_vehicles_to_park);
        mIdCardType = findViewById(R.id.IdCardType);
        mCardNumber = findViewById(R.id.cardNumber);
        mLicensePlate = findViewById(R.id.licensePlate);
        mPhone = findViewById(R.id.phone);
        mDate = findViewById(R.id.date);
        mButton = findViewById(R.id.button);
        mButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.homestayData();
    }

    @Override
    public void initToolsbar() {
        setTitle("入园车辆信息");
    }

    @Override
    public void setListener() {
        mIdCardType.setOnClickListener(this);
        mDate.setOnClickListener(this);
        mButton.setOnClickListener(this);
        mButton.setText("缴纳费用：" + getResources().getString(R.string.yuan) + "0");
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.IdCardType) {
            // Fetches the ID type list the first time. getPapersType then opens the picker, and
            // later taps open it directly.
            if (papersTypeEntityList == null) {
                mPresenter.getPapersTypes();
            } else {
                openPapersListActivity();
            }
        } else if (id == R.id.date) {
            // dates stays empty until homestayData returns; the picker is not opened before then.
            if (!dates.isEmpty()) {
                new HomeStayTimePopu.Builder(this).setData(dates).setListener(this).setParent(mButton).create();
            }
        } else if (id == R.id.button) {
            // checkInput stops at the first empty field, so only one message shows at a time.
            if (checkInput()) {
                InviteOrderEntity inviteOrderEntity = new InviteOrderEntity();
                InviteInfoBean inviteInfoBean = new InviteInfoBean();
                inviteInfoBean.setName(mRealName.getText().toString());
                inviteInfoBean.setPhone_number(mPhone.getText().toString());
                inviteInfoBean.setPlate_number(mLicensePlate.getText().toString());
                inviteInfoBean.setEnd_at(timeStr);
                inviteInfoBean.setId_type(idCardType);
                inviteInfoBean.setId_number(mCardNumber.getText().toString());
                inviteOrderEntity.setInvite_info(inviteInfoBean);
                // Owner info has only the invite type set, fixed at 3 for this screen.
                ownerInfoBean = new InviteOrderEntity.OwnerInfoBean();
                ownerInfoBean.setInvite_type_id(3);
                inviteOrderEntity.setOwner_info(ownerInfoBean);
                inviteOrderEntity.setChannel_type("android");
                mPresenter.inviteOrder(inviteOrderEntity);
            }
        }
    }

    private boolean checkInput() {
        // Fields are checked in screen order: name, ID type, ID number, plate, phone, then
        // departure date.
        if (mRealName.getText().toString().equals("")) {
            toastShort("请输入真实姓名");
            return false;
        }
        if (mIdCardType.getText().toString().equals("")) {
            toastShort("请选择证件类型");
            return false;
        }
        if (mCardNumber.getText().toString().equals("")) {
            toastShort("请输入证件号码");
            return false;
        }
        if (mLicensePlate.getText().toString().equals("")) {
            toastShort("请输入入园车辆车牌号");
            return false;
        }
        if (mPhone.getText().toString().equals("")) {
            toastShort("请输入手机号码");
            return false;
        }
        if (mDate.getText().toString().equals("")) {
            toastShort("请选择离园日期");
            return false;
        }
        return true;
    }

    @Override
    public void inviteAgain() {

    }

    @Override
    public void inviteOrder(InviteResponseEntity inviteCarResponseEntity) {
        mOrderId = inviteCarResponseEntity.getOrder_id();
        // A 0 total goes straight to the success dialog. Otherwise the payment screen is started
        // with this order id and its result comes back on request code 2001.
        if (totalPrice == 0) {
            showResultDialog(PingppConstant.RESULT_PAY_SUCCESS);
        } else {
            PayUtils.startPayActivityForResult(this, null, null, String.valueOf(mOrderId), "/api/wuyes/parks/invite_orders/get_pay_types.json", "/api/wuyes/parks/invite_orders/pay.json", 2001);
        }
    }

    PayStatusDialog payStatusDialog;

    /**
     * The dialog is built on the first call with that type and reused on later calls. It is shown
     * only when it is not already showing.
     */
    public void showResultDialog(int type) {
        if (payStatusDialog == null) {
            payStatusDialog = new PayStatusDialog.Builder(this, type).setOnButtonClick(this).create();
        }
        if (!payStatusDialog.isShowing()) {
            payStatusDialog.show();
        }
    }

    /**
     * Opens the detail screen for the order just created and closes this form.
     */
    @Override
    public void clickButton1() {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.ORDER_ID, mOrderId);
        IntentUtils.showIntent(this, HomestayDetailActivity.class, bundle);
        finish();
    }

    @Override
    public void clickButton2() {
        AppManager.getAppManager().finishAllActivityWithoutMain();
    }

    /**
     * Starts empty so the date picker cannot open until homestayData has replaced the list with
     * the server's dates.
     */
    List<String> dates = new ArrayList<>();

    @Override
    public void homestayData(HomestayEntity homeStayOrderEntityList) {
        dates = homeStayOrderEntityList.getDates();
        per_price = homeStayOrderEntityList.getPer_price();
    }

    @Override
    public void getPapersType(List<PapersTypeEntity> papersTypeList) {
        this.papersTypeEntityList = papersTypeList;
        openPapersListActivity();
    }

    /**
     * Passes the previously returned list and selection back to the picker, so it can reopen with
     * the earlier choice marked.
     */
    void openPapersListActivity() {
        Intent intent = new Intent(this, CredentialsActivity.class);
        if (credentialsEntityList != null) {
            intent.putExtra("date", (Serializable) credentialsEntityList);
        }
        if (credentialsSelect != null) {
            intent.putExtra("name", credentialsSelect);
        }
        startActivityForResult(intent, 101);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean type, View view) {

    }

    @Override
    public void gone(boolean type, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastShort(String content) {
        ToastUtils.showShort(content);
    }

    @Override
    public void toastLong(String content) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A payment result with operating "home" closes everything down to the main screen.
        // "order" opens the order detail and finishes this screen. Any other value leaves the user
        // here.
        if (requestCode == 2001 && data != null) {
            String operating = data.getStringExtra("operating");
            data.getIntExtra("pay_status", 0);
            if (operating != null && operating.equals("home")) {
                AppManager.getAppManager().finishAllActivityWithoutMain();
            } else if (operating != null && operating.equals("order")) {
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ORDER_ID, mOrderId);
                IntentUtils.showIntent(this, HomestayDetailActivity.class, bundle);
                finish();
            }
        } else if (data != null) {
            credentialsSelect = (CredentialsEntity) data.getSerializableExtra("name");
            credentialsEntityList = (List<CredentialsEntity>) data.getSerializableExtra("date");
            if (credentialsSelect != null) {
                idCardType = credentialsSelect.getId_code();
                mIdCardType.setText(credentialsSelect.getName());
            }
        }
    }

    String timeStr;

    /**
     * Total is per-day price times days, rounded through DoubleUtils, e.g. a price of 20 and 3
     * days gives 60.0. The fee label changes only for a non-zero total. The chosen text of the
     * form yyyy年MM月dd日 is turned into yyyy-MM-dd for the order. If parsing fails, timeStr keeps
     * its previous value.
     */
    @Override
    public void homeStayTimeListener(int value, String time) {
        double per = Double.parseDouble(per_price);
        totalPrice = DoubleUtils.bigDecimal(per * value);
        if (totalPrice != 0) {
            mButton.setText("缴纳费用：" + getResources().getString(R.string.yuan) + totalPrice);
        }
        mDate.setText(time);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        try {
            timeStr = sdf1.format(sdf2.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
