/*
 * Lets the user create or edit a delivery address through four text fields, a region picker dialog
 * filled level by level from the server, and a save button in the toolbar. An address passed in
 * the intent as "data" switches the screen to edit mode and preloads the fields and region ids.
 * Tapping the region field asks the presenter for the top-level list. Each list that comes back
 * goes to provinces(), and each pick in the dialog comes back through provinceCallback(), which
 * asks for the next level until a level is empty or a later tab is reached. Saving checks the
 * fields, sends a create or update request, and finishes with RESULTCODE_NEW or RESULTCODE_EDIT.
 */
package com.talrolor.talrolor_address.newaddress;

import android.view.View;
import android.widget.EditText;

import com.talrolor.talrolor_address.R;
import com.talrolor.talrolor_address.bean.AddressBean;
import com.talrolor.talrolor_address.bean.ProvincesBean;
import com.talrolor.talrolor_address.bean.SaveAddressBean;
import com.talrolor.talrolor_address.bean.SaveAddressEntity;
import com.talrolor.talrolor_address.interfaces.ProvinceCallback;
import com.talrolor.talrolor_address.weight.AddressChoiceDialog;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;

public class NewAddressActivity extends BaseFrameActivity<NewAddressPresenter, NewAddressModel> implements NewAddressContract.View, ProvinceCallback {
    /**
     * Starts true and is cleared in initView when an address is passed in. initToolsbar reads it
     * for the title and the save handler reads it to choose create or update, so initView must run
     * before both.
     */
    private boolean isNew=true;
    // 新增地址
    public static final int RESULTCODE_NEW = 0;
    // 编辑地址
    public static final int RESULTCODE_EDIT = 1;

    private EditText mName;
    private EditText mPhone;
    private EditText mAddress;
    private EditText mAddressDetail;
    AddressChoiceDialog dialog;
    AddressBean addressBean;
    /**
     * Region ids sent on save. Every pick in the picker overwrites them, so they end up as the ids
     * of the deepest level chosen. full_name is only written into the address field once the
     * picker closes.
     */
    private String full_name, city_id, country_id,province_id;
    AddressBean provincesEntity;
    @Override
    public void onClick(View v) {
        // Only the region field is wired to this listener, in setListener. A tap always restarts
        // from the top-level list, even when the dialog already exists.
        if (v.getId() == R.id.address) {
            //获取省级数据
            mPresenter.provinces();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newaddress;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mName = (EditText) findViewById(R.id.name);
        mPhone = (EditText) findViewById(R.id.phone);
        mAddress = (EditText) findViewById(R.id.address);
        mAddressDetail = (EditText) findViewById(R.id.address_detail);
        // Preloading the ids lets an edited address be saved unchanged without opening the picker.
        if (getIntent().getSerializableExtra("data") != null) {
            isNew = false;
            addressBean = (AddressBean) getIntent().getSerializableExtra("data");
            mName.setText(addressBean.getRealname());
            mPhone.setText(addressBean.getMobile());
            mAddress.setText(addressBean.getFull_name());
            mAddressDetail.setText(addressBean.getAddress());
            province_id=addressBean.getProvince_id();
            city_id=addressBean.getCity_id();
            country_id=addressBean.getCounty_id();
        }
    }

    @Override
    public void initToolsbar() {
        String s = "新建收货地址";
        if (!isNew) {
            s = "编辑收货地址";
        }
        setTitle(s, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {

                    SaveAddressEntity saveAddressEntity = new SaveAddressEntity();
                    saveAddressEntity.setRealname(mName.getText().toString().trim());
                    saveAddressEntity.setMobile(mPhone.getText().toString().trim());
                    saveAddressEntity.setProvince_id(province_id);
                    saveAddressEntity.setCity_id(city_id);
                    saveAddressEntity.setCounty_id(country_id);
                    saveAddressEntity.setAddress(mAddressDetail.getText().toString().trim());
                    // An update also needs the record id taken from the passed-in address, while a
                    // new address has none.
                    if (isNew) {
                        mPresenter.saveAddress(saveAddressEntity);
                    } else {
                        saveAddressEntity.setId(addressBean.getId());
                        mPresenter.upDateAddress(saveAddressEntity);
                    }
                }
            }
        });
    }

    /**
     * Checks the fields in screen order and toasts only the first blank one, so an empty name
     * hides a missing phone until the next tap. Text made only of spaces counts as blank because
     * it is trimmed first.
     */
    private boolean checkInput() {
        if (mName.getText().toString().trim().equals("")) {
            ToastUtils.showToast("请输入收货人姓名！");
            return false;
        }
        if (mPhone.getText().toString().trim().equals("")) {
            ToastUtils.showToast("请输入手机号码！");
            return false;
        }
        if (mAddress.getText().toString().trim().equals("")) {
            ToastUtils.showToast("请选择所在地区！");
            return false;
        }
        if (mAddressDetail.getText().toString().trim().equals("")) {
            ToastUtils.showToast("请输入详细地址！");
            return false;
        }
        return true;
    }

    @Override
    public void setListener() {
        mAddress.setOnClickListener(this);
    }

    @Override
    public void provinces(ProvincesBean provincesBean) {
        // A missing or empty list means the last pick has no lower level, so the selection is
        // done.
        if (provincesBean == null || provincesBean.getData() == null || provincesBean.getData().size() == 0) {
            setAddress();
        } else {
            // The dialog is built once from the top-level list. Later lists reuse it: addTabData
            // is called, the new list replaces its rows, and the dialog is shown again if it was
            // hidden.
            if (dialog == null) {
                // 第一次初始化对话框
                dialog = new AddressChoiceDialog.Builder(this).setData(provincesBean.getData()).setCallback(this).create();
                dialog.show();
            } else {
                // 不是第一次初始化，要更新数据
                dialog.addTabData();
                dialog.setNewRecyclerData(provincesBean.getData());
                if (!dialog.isShowing()){
                    dialog.show();
                }
            }
        }

    }

    @Override
    public void saveAddress(SaveAddressBean saveAddressBean) {
        setResult(RESULTCODE_NEW);
        finish();
    }

    @Override
    public void upDateAddress() {
        setResult(RESULTCODE_EDIT);
        finish();
    }

    @Override
    public void inVisible(View v) {

    }

    @Override
    public void visible(boolean isShow, View v) {

    }

    @Override
    public void gone(boolean isShow, View v) {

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
    protected void onDestroy() {
        super.onDestroy();
        // 销毁时关闭对话框
        if (dialog != null) {
            // Dismissing here keeps the dialog's window from outliving the activity.
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void provinceCallback(int tabPosition, int position, AddressBean provincesEntity) {
        // A null entity makes the picker start again from the top-level list.
        if(provincesEntity==null){
            mPresenter.provinces();
        }else {
            full_name=provincesEntity.getFull_name();
            this.provincesEntity = provincesEntity;
            province_id = provincesEntity.getProvince_id();
            city_id = provincesEntity.getCity_id();
            country_id = provincesEntity.getId()+"";
            // Tab 0 asks for the next level by row position rather than by id. Tab 1 asks by
            // province and city id, so ids "3" and "12" give provinces(3, 12). Any later tab ends
            // the selection.
            if (tabPosition == 0) {
                mPresenter.provinces(position);
            } else if (tabPosition == 1) {

                // Both ids must be non-empty before they are parsed below; a non-numeric one
                // still throws NumberFormatException.
                if ((provincesEntity.getProvince_id()!=null&&!provincesEntity.getProvince_id().equals(""))&&(provincesEntity.getCity_id()!=null&&!provincesEntity.getCity_id().equals(""))) {
                    int id = Integer.parseInt(provincesEntity.getProvince_id());
                    int id2 = Integer.parseInt(provincesEntity.getCity_id());
                    mPresenter.provinces(id, id2);
                }
            } else {
                setAddress();
            }
        }

    }

    /**
     * Closes the picker and copies the chosen full name into the region field. Dropping the dialog
     * reference makes the next tap build a fresh dialog. If no dialog is showing, nothing was
     * being picked, so the user is told no region is available.
     */
    private void setAddress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            if (full_name!=null) {
                mAddress.setText(full_name);
            }
        }else {
            ToastUtils.showToast("暂无地区可供选择");
        }
    }
}
