/*
 * Edits the delivery details for a takeaway order, starting from the address, name and phone
 * passed in the launching intent. It asks the presenter for the selectable delivery addresses. The
 * user picks addresses in a popup, whose callback supplies both the display text and the address
 * ids. On submit, the shared body carries those ids plus the typed name and phone, and the
 * presenter posts it. On success, the screen returns the three field texts to its caller and
 * closes.
 */
package com.cylato.ui.activity.takeaway.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.entity.IntentBean;
import com.cylato.entity.SetAddressBody;
import com.cylato.entity.ToSendAddressesEntity;
import com.cylato.interfaces.IToSendAddressListener;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.EditHelper;
import com.talrolor.library.utils.SoftKeyboardUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.EdittextClear;
import com.cylato.widget.TitleBar;
import com.cylato.widget.ToSendAddressPopu;

import java.util.ArrayList;
import java.util.List;

public class ToSendDetailActivity extends BaseFrameActivity<ToSendDetailPresenter,ToSendDetailDetailModel> implements ToSendDetailContract.View, IToSendAddressListener{


    @BindView(R.id.addressEditext)
    EdittextClear addressEditext;
    @BindView(R.id.nameEditext)
    EdittextClear nameEditext;
    @BindView(R.id.phoneEditext)
    EdittextClear phoneEditext;
    @BindView(R.id.button)
    Button button;

    private List<ToSendAddressesEntity> addressList;
    /**
     * This list starts empty, so submitting is refused until the popup callback replaces it, even
     * when the address field was prefilled from the intent.
     */
    List<Integer> address_ids=new ArrayList<>();
    /**
     * One body is reused: address ids are written when an address is picked, and name and phone
     * only at submit time.
     */
    SetAddressBody body=new SetAddressBody();
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addressEditext:
                // The helper toggles the keyboard, so it is called only while the keyboard is
                // showing, which makes the call a hide.
                if (SoftKeyboardUtils.isSoftShowing(this)){
                    SoftKeyboardUtils.showORhideSoftKeyboard(this);
                }
                showToSendAddressPopu();
                break;
            case R.id.button:
                    // The request is only sent when all three fields are non-empty and an address
                    // was picked in the popup: the ids come from its callback, not from the text
                    // field, which may only hold the caller's address names.
                    if (checkInut()){
                        body.setRealname(nameEditext.getText().toString());
                        body.setPhone(phoneEditext.getText().toString());
                        mPresenter.setAddress(body);
                    }

                break;
        }
    }

    /**
     * The checks run in order, so an empty field is reported before a missing address choice. Each
     * failure shows its own toast and returns false.
     */
    private boolean checkInut(){

        if (addressEditext.getText().toString().equals("")||nameEditext.getText().toString().equals("")||phoneEditext.getText().toString().equals("")){
            ToastUtils.showShort(this,"送餐信息不能为空");
            return false;
        }
        if (address_ids.isEmpty()){
            ToastUtils.showShort(this,"请选择送餐地点");
            return false;
        }
        return true;
    }

    private void showToSendAddressPopu(){
        // addressList stays null until the address list response arrives, and the popup gets
        // whatever is stored at click time.
        new ToSendAddressPopu.Builder(this)
                .setParent(button)
                .setData(addressList)
                .setIToSendAddressListener(this)
                .create();
    }

    @Override
    public void initView() {
        phoneEditext.setHint(EditHelper.setHin(this,"手机号码"));

        // The launching intent must carry extras. These keys are the ones setAddress writes back,
        // so a caller can pass an earlier result straight in.
        addressEditext.setText(getIntent().getExtras().getString("ADDRESS"));
        nameEditext.setText(getIntent().getExtras().getString(IntentBean.NAME));
        phoneEditext.setText(getIntent().getExtras().getString("PHONE"));

    }

    @Override
    public void initData() {
        mPresenter.restaurantsTakeoutAddresses();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_detail;
    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * The loading and toast callbacks are empty, so the presenter's loading and error calls show
     * nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("编辑送餐信息");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void setListener() {
        addressEditext.setOnClickListener(this);
        // The name and phone fields are registered too, but onClick has no case for their ids, so
        // taps on them do nothing there.
        nameEditext.setOnClickListener(this);
        phoneEditext.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void restaurantsTakeoutAddresses(List<ToSendAddressesEntity> addressList) {
        this.addressList=new ArrayList<>();
        this.addressList=addressList;
    }

    @Override
    public void setAddress() {
        Bundle bundle=new Bundle();
        bundle.putString("ADDRESS",addressEditext.getText().toString());
        bundle.putString(IntentBean.NAME,nameEditext.getText().toString());
        bundle.putString("PHONE",phoneEditext.getText().toString());
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        // The caller receives result code 0 and the three field texts as they were when the
        // request was sent.
        setResult(0, mIntent);
        finish();
    }

    @Override
    public void toSendAddressListener(String address, List<Integer> address_ids) {
        this.address_ids=address_ids;
        body.setAddress_ids(address_ids);
        addressEditext.setText(address);
    }
}
