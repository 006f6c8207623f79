/*
 * Collects a consignee name, phone, region and detailed address, either blank or pre-filled from
 * an AddressBean passed as the "data" extra, and saves it through NewAddressPresenter as a new or
 * updated address. The region is chosen one level at a time. Tapping the region field asks the
 * presenter for top-level regions, each returned list is shown in one AddressChoiceDialog, and
 * each pick comes back through provinceCallback, which stores the ids and asks for the next level
 * until a level returns nothing. The id fields and full_name are shared between that callback and
 * the save handler. On success the activity sets a result code and finishes, and an edit also
 * posts an update event.
 */
package com.talrolor.store.ui.address.newaddress;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.store.R;
import com.talrolor.store.ui.address.bean.AddressBean;
import com.talrolor.store.ui.address.bean.SaveAddressEntity;
import com.talrolor.store.ui.address.interfaces.ProvinceCallback;
import com.talrolor.store.weight.AddressChoiceDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *@Description: 新建地址
 */
public class NewAddressActivity extends BaseFrameActivity<NewAddressPresenter, NewAddressModel> implements NewAddressContract.View, ProvinceCallback {

    private EditText mName, mPhone, mAddress, mAddressDetail;
    /**
     * Region ids and display name kept between region picks and the save. In edit mode the ids
     * start from the passed bean, and full_name stays null until a region is picked on this
     * screen.
     */
    private String full_name, province_id, city_id, country_id;
    /**
     * Cleared by initView when an existing address is passed. initToolsbar reads it for the title
     * and the save handler reads it to choose between save and update, so initView must run first.
     */
    private boolean isNew = true;
    /**
     * One region dialog reused across all levels. It is nulled when dismissed so that the next
     * region tap builds a fresh one.
     */
    AddressChoiceDialog dialog;
    /**
     * Result codes returned to the caller: 0 after creating an address, 1 after editing one.
     */
    public static final int RESULTCODE_NEW = 0;
    public static final int RESULTCODE_EDIT = 1;

    /**
     * addressBean is the address being edited and supplies the id for the update call.
     */
    AddressBean provincesEntity, addressBean;
    /**
     * Held as a field so that upDateAddress can post the same entity in its refresh event once the
     * server accepts it.
     */
    SaveAddressEntity entity;


    @Override
    public void onClick(View v) {
        // Only the region field is routed here, by setListener, and the tap starts the pick at the
        // top level.
        if (v.getId() == R.id.address) {
            mPresenter.provinces();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newaddress;
    }


    @Override
    public void initView() {
        mName = findViewById(R.id.name);
        mPhone = findViewById(R.id.phone);
        mAddress = findViewById(R.id.address);
        mAddressDetail = findViewById(R.id.address_detail);
        // A non-null "data" extra switches the screen to edit mode; the cast expects that extra to
        // be an AddressBean.
        if (getIntent().getSerializableExtra("data") != null) {
            isNew = false;
            addressBean = (AddressBean) getIntent().getSerializableExtra("data");
            mName.setText(addressBean.getRealname());
            mPhone.setText(addressBean.getMobile());
            mAddress.setText(addressBean.getFull_name());
            mAddressDetail.setText(addressBean.getAddress());
            // The stored ids are copied so that saving without re-picking the region keeps the
            // existing region.
            province_id = addressBean.getProvince_id();
            city_id = addressBean.getCity_id();
            country_id = addressBean.getCounty_id();
        }
    }

    @Override
    public void initToolsbar() {
        setTitle(isNew ? "新建商城收货地址" : "编辑商城收货地址",
                "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fields are trimmed before sending. full_name is set only when a region
                        // was picked on this screen, so an edit that keeps the old region leaves
                        // it unset on the entity.
                        if (checkInput()) {
                            entity = new SaveAddressEntity();
                            entity.setRealname(mName.getText().toString().trim());
                            entity.setMobile(mPhone.getText().toString().trim());
                            entity.setProvince_id(province_id);
                            entity.setCity_id(city_id);
                            entity.setCounty_id(country_id);
                            if (!TextUtils.isEmpty(full_name)) {
                                entity.setFull_name(full_name);
                            }
                            entity.setAddress(mAddressDetail.getText().toString().trim());
                            // New addresses go to saveAddress; edits reuse the bean's id and go to
                            // upDateAddress.
                            if (isNew) {
                                mPresenter.saveAddress(entity);
                            } else {
                                entity.setId(addressBean.getId());
                                mPresenter.upDateAddress(entity);
                            }
                        }
                    }
                });
    }

    /**
     * Checks the four fields in form order and toasts for the first one that is empty after
     * trimming. The region text counts as filled only once setAddress or the edit bean has written
     * it.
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
    public void initData() {

    }

    @Override
    public void setListener() {
        mAddress.setOnClickListener(this::onClick);

        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    int length = s.length();
                    // Caps the name at 20 characters: pasting 25 characters keeps the first 20 and
                    // moves the cursor to the end. setText fires this watcher again, but the new
                    // length is 20, so it stops there.
                    if (length > 20) {
                        ToastUtils.showShort("文字已超过输入上限");
                        mName.setText(s.subSequence(0, 20));
                        mName.setSelection(20);
                    }
                }
            }
        });
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    int length = s.length();
                    // Same cap for the phone, at 11 characters.
                    if (length > 11) {
                        ToastUtils.showShort("文字已超过输入上限");
                        mPhone.setText(s.subSequence(0, 11));
                        mPhone.setSelection(11);
                    }
                }
            }
        });
        mAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    int length = s.length();
                    // Same cap for the detailed address, at 40 characters.
                    if (length > 40) {
                        ToastUtils.showShort("文字已超过输入上限");
                        mAddressDetail.setText(s.subSequence(0, 40));
                        mAddressDetail.setSelection(40);
                    }
                }
            }
        });
    }

    @Override
    public void toastShort(String s) {
        ToastUtils.showToast(s);
    }

    @Override
    public void toastLong(String s) {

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
    public void provinces(List<AddressBean> provinces) {
        // A non-empty list means another level exists. The first list builds and shows the dialog,
        // and later lists add a tab and replace its items. A null or empty list means the last
        // pick was the final level, so setAddress closes the picker.
        if (provinces != null && provinces.size() != 0) {
            if (dialog == null) {
                dialog = new AddressChoiceDialog.Builder(this).setData(provinces).setCallback(this).create();
                dialog.show();
            } else {
                dialog.addTabData();
                dialog.setNewRecyclerData(provinces);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            setAddress();
        }
    }

    @Override
    public void saveAddress() {
        setResult(RESULTCODE_NEW);
        finish();
    }

    @Override
    public void upDateAddress() {
        // Posts the submitted entity under MALL_REFRESH_ADDRESS, then returns RESULTCODE_EDIT to
        // the caller.
        MessageEvent messageEvent = new MessageEvent(EventCode.MALL_REFRESH_ADDRESS);
        messageEvent.setObject(entity);
        EventBus.getDefault().post(messageEvent);
        setResult(RESULTCODE_EDIT);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open picker so that its window does not outlive the activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void visible(boolean debugModel, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean debugModel, View view) {

    }

    /**
     * Called by the dialog. A null data asks for a region list again, by regionId when it is
     * positive and from the top otherwise. A picked item has its ids and name stored; then level 0
     * loads children by regionId, level 1 loads children by province id and item id, and any
     * deeper level ends the pick.
     */
    @Override
    public void provinceCallback(int level, int regionId, AddressBean data) {
        if (data == null) {
            if (regionId > 0) {
                mPresenter.provinces(regionId);
            } else {
                mPresenter.provinces();
            }
        } else {
            full_name = data.getFull_name();
            provincesEntity = data;
            province_id = data.getProvince_id();
            city_id = data.getCity_id();
            country_id = data.getId() + "";
            // An item id equal to the province id means no county was picked: with province_id
            // "11" and id 11, country_id becomes "11" and is reset to "0".
            if (province_id.equals(country_id)) {
                country_id = "0";
            }

            if (level == 0) {
                mPresenter.provinces(regionId);
            } else if (level == 1) {
                // Level 1 asks for children keyed by both the province id and the picked id. The
                // guard passes only when the province id, which is parsed, is non-blank.
                if (data.getProvince_id() != null && !data.getProvince_id().equals(""))
                    mPresenter.provinces(Integer.parseInt(data.getProvince_id()), data.getId());
            } else {
                setAddress();
            }
        }
    }

    @Override
    public void dismissCallBack() {
        // Clearing the reference here makes provinces() build a new dialog instead of reusing a
        // dismissed one.
        dialog = null;
    }

    /**
     * Ends the pick only while the dialog is showing, and writes the stored full name into the
     * region field. With no dialog up, an empty list means there is nothing to choose from, so the
     * user is told no regions are available.
     */
    private void setAddress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            if (full_name != null) {
                mAddress.setText(full_name);
            }
        } else {
            ToastUtils.showToast("暂无地区可供选择");
        }
    }
}
