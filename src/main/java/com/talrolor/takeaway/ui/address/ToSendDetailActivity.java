/*
 * Lets the user edit delivery details: an address picked from a popup list, plus a typed name and
 * phone. initView fills the fields and the address ids from the opening extras. initData asks the
 * presenter for the address list, and its arrival enables the popup. The popup callback replaces
 * the ids and the address text. Submit validates the fields, completes the shared SetAddressBody
 * and sends it. On success, setAddress hands the same values back to the caller and closes the
 * screen. address_ids and body carry the chosen ids between these steps.
 */
package com.talrolor.takeaway.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.EditHelper;
import com.talrolor.library.utils.SoftKeyboardUtils;
import com.cylato.widget.EdittextClear;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.SetAddressBody;
import com.cylato.entity.ToSendAddressesEntity;
import com.cylato.interfaces.IToSendAddressListener;
import com.cylato.widget.ToSendAddressPopu;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * -------------------------------------
 * 送餐详情
 * -------------------------------------
 */
public class ToSendDetailActivity extends BaseFrameActivity<ToSendDetailPresenter, ToSendDetailDetailModel> implements ToSendDetailContract.View,IToSendAddressListener {

    /**
     * Parent view that the address popup is attached to.
     */
    private LinearLayout layout;
    private EdittextClear mAddressEditext,mNameEditext,mPhoneEditext;
    private Button mButton;
    //取餐、送餐地址数据
    private List<ToSendAddressesEntity> addressList;

    /**
     * Ids of the current address choice, which are later returned to the caller under the same key
     * they were read from.
     */
    ArrayList<Integer> address_ids = new ArrayList<>();
    /**
     * One request object for the screen's lifetime; repeated submits resend it with refreshed name
     * and phone.
     */
    SetAddressBody body = new SetAddressBody();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addressEditext) {
            // The helper toggles the keyboard, so it is called only while the keyboard is showing;
            // this hides it and never opens it before the popup appears.
            if (SoftKeyboardUtils.isSoftShowing(this)) {
                SoftKeyboardUtils.showORhideSoftKeyboard(this);
            }
            showToSendAddressPopu();
        } else if (id == R.id.button) {
            // Name and phone are copied into the body only at submit time; address ids were set
            // earlier from the opening extras or by the popup callback.
            if (checkInut()) {
                body.setRealname(mNameEditext.getText().toString());
                body.setPhone(mPhoneEditext.getText().toString());
                mPresenter.setAddress(body);
            }
        }
    }

    //检查地址、姓名、手机号是否输入
    private boolean checkInut() {
        // Only emptiness is checked, so whitespace-only text passes; for example, a name of a
        // single space counts as filled.
        if (!mAddressEditext.getText().toString().equals("") && !mNameEditext.getText().toString().equals("") &&
                !mPhoneEditext.getText().toString().equals("")) {
            return true;
        } else {
            ToastUtils.showShort("送餐信息不能为空");
        }

        return false;
    }

    /**
     * A fresh popup is built on every tap from the currently loaded list, and the user's pick
     * comes back through toSendAddressListener.
     */
    private void showToSendAddressPopu() {
        new ToSendAddressPopu.Builder(this)
                .setParent(layout)
                .setData(addressList)
                .setIToSendAddressListener(this)
                .create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_detail;
    }

    @Override
    public void initView() {
        layout = (LinearLayout) findViewById(R.id.layout);
        mAddressEditext = (EdittextClear) findViewById(R.id.addressEditext);
        mNameEditext = (EdittextClear) findViewById(R.id.nameEditext);
        mPhoneEditext = (EdittextClear) findViewById(R.id.phoneEditext);
        mButton = (Button)findViewById(R.id.button);
        mPhoneEditext.setHint(EditHelper.setHin(this,"手机号码"));
        // Extras must be present. The keys here are the ones setAddress writes, so a returned
        // bundle can reopen this screen pre-filled.
        mAddressEditext.setText(getIntent().getExtras().getString("ADDRESS"));
        mNameEditext.setText(getIntent().getExtras().getString(IntentBean.NAME));
        mPhoneEditext.setText(getIntent().getExtras().getString("PHONE"));
        // Without an id list, address_ids stays empty and body has no address ids until the popup
        // supplies them.
        ArrayList<Integer> ids = getIntent().getExtras().getIntegerArrayList(IntentBean.DATE);
        if (ids != null) {
            address_ids = ids;
            body.setAddress_ids(ids);
        }
    }

    @Override
    public void initData() {
        mPresenter.restaurantsTakeoutAddresses();
    }

    @Override
    public void initToolsbar() {
        setTitle("编辑送餐信息");
    }

    @Override
    public void setListener() {
        mNameEditext.setOnClickListener(this);
        mPhoneEditext.setOnClickListener(this);
        mButton.setOnClickListener(this);
    }

    //拿取餐送餐地址回调
    @Override
    public void restaurantsTakeoutAddresses(List<ToSendAddressesEntity> addressList) {
        this.addressList = new ArrayList<>();
        this.addressList = addressList;
        // The address field gets its click handler only once the list has arrived, so the popup is
        // never built without data; if loading fails, tapping the field never opens it.
        mAddressEditext.setOnClickListener(this);

    }

    @Override
    public void setAddress() {
        // Runs only after the server accepted the body, and echoes the current field texts back
        // under the keys initView reads.
        Bundle bundle = new Bundle();
        bundle.putString("ADDRESS", mAddressEditext.getText().toString());
        bundle.putString(IntentBean.NAME, mNameEditext.getText().toString());
        bundle.putString("PHONE", mPhoneEditext.getText().toString());
        // Holds the ids the screen was opened with, unless an address was picked in the popup;
        // empty if neither gave any.
        bundle.putIntegerArrayList(IntentBean.DATE, address_ids);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Result code 0 is set together with the data bundle, then the screen closes.
        setResult(0, intent);
        finish();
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
    public void gone(boolean flag, View view) {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void visible(boolean flag, View view) {
    }

    @Override
    public void toSendAddressListener(String address, List<Integer> address_ids) {
        // The popup's list is kept as given, not copied, and is both sent in body and returned in
        // the result; the cast requires it to be an ArrayList.
        this.address_ids = (ArrayList<Integer>) address_ids;
        body.setAddress_ids(address_ids);
        mAddressEditext.setText(address);
    }
}
