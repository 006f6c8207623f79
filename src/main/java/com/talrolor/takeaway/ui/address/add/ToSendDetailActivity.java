/*
 * Screen for creating or editing a delivery address. When editing, it pre-fills its fields from an
 * AddressItemBean passed under "data". The user picks a location through SearchAddressActivity.
 * After checkInput, putData sends a SetAddressBody through the presenter: setAddress for a new
 * entry, or update_address with the existing id and default flag. If the chosen address ids fall
 * outside the restaurant's ids, or its area differs from the one passed in, a confirmation dialog
 * appears whose positive button saves anyway. On either kind of success the screen finishes with
 * RESULT_OK.
 */
package com.talrolor.takeaway.ui.address.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.EditHelper;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SoftKeyboardUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.EdittextClear;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.SetAddressBody;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.ui.address.search.SearchAddressActivity;

import java.util.ArrayList;

/**
 * 外卖需要创建新地址
 */
public class ToSendDetailActivity extends BaseFrameActivity<ToSendDetailPresenter, ToSendDetailDetailModel> implements ToSendDetailContract.View {
    private EdittextClear nameEdittext, phone_edittext;
    /**
     * Area id from the "id" extra. It is forwarded to the search screen and compared with
     * area_id_save to decide whether the address lies outside that area.
     */
    String area_id;
    /**
     * Area of the address being saved, taken from the edited bean or the search result. It is sent
     * as a string in the body and stays 0 for a new entry until a search result arrives.
     */
    int area_id_save;
    String address;
    /**
     * Ids of the chosen address. Null for a new entry until a search result arrives.
     */
    ArrayList<Integer> address_ids;

    /**
     * Ids from the "address_id" extra. When this list is non-empty, project_id must be one of them
     * or a confirmation dialog is shown.
     */
    ArrayList<Integer> address_ids_restaurant;

    /**
     * Kept in a field so the positive-button listener can dismiss it.
     */
    CustomDialog dialog;

    AddressItemBean itemBean;

    private EdittextClear address_edittext;

    int project_id;//更改的项目id 每次获取第一个地址

    @Override
    public void onClick(View view) {
        // Only the address field opens the search. Clicks on the name and phone fields fall
        // through and do nothing.
        if (view.getId() == R.id.addressEditext) {
            // showORhideSoftKeyboard toggles the keyboard, so it is called only while the keyboard
            // is showing, which hides it.
            if (SoftKeyboardUtils.isSoftShowing(this)){
                SoftKeyboardUtils.showORhideSoftKeyboard(this);
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", area_id);
            // Request code 100 is the one onActivityResult looks for.
            IntentUtils.showIntentForResult(this, SearchAddressActivity.class, bundle, 100);
        }
    }

    /**
     * Returns true only when saving can go ahead at once. It returns false after an error toast,
     * and also when a dialog is shown, in which case the dialog's positive button calls putData
     * itself. The area check runs only if the restaurant-range check passed.
     */
    private boolean
    checkInput() {

        String address = address_edittext.getText().toString();
        String nameStr = nameEdittext.getText().toString();
        String phoneStr = phone_edittext.getText().toString();
        // Only an empty string is rejected. Whitespace-only text passes.
        if (address.equals("")) {
            ToastUtils.showShort("\u5916\u5356\u6536\u8d27\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        if (nameStr.equals("") || phoneStr.equals("")) {
            ToastUtils.showShort("\u5916\u5356\u6536\u8d27\u4eba\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        // Example: restaurant ids [3, 7] with project_id 5 show this dialog, while project_id 7
        // moves on to the area check. A null or empty list skips this check.
        if (address_ids_restaurant != null && address_ids_restaurant.size() > 0 && !address_ids_restaurant.contains(this.project_id)) {
            dialog = new CustomDialog.Builder(this)
                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                    .setMessage("\u8be5\u5730\u5740\u5df2\u8d85\u51fa\u5546\u5bb6\u914d\u9001\u8303\u56f4\uff0c\u662f\u5426\u4ecd\u8981\u4fdd\u5b58")
                    .setPositiveButton(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Saves directly, skipping the area check that follows.
                            putData();
                        }
                    })
                    .create();
            dialog.show();
            return false;
        } else if (!TextUtils.isEmpty(area_id) && !area_id.equals("" + area_id_save)) {
            dialog = new CustomDialog.Builder(this)
                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                    .setMessage("\u8be5\u5730\u5740\u5df2\u8d85\u51fa\u9879\u76ee\u8303\u56f4\uff0c\u662f\u5426\u4ecd\u8981\u4fdd\u5b58")
                    .setPositiveButton(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            putData();
                        }
                    })
                    .create();
            dialog.show();
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_detail_takeaway;
    }

    @Override
    public void initView() {
        address_edittext = (EdittextClear) findViewById(R.id.addressEditext);
        nameEdittext = (EdittextClear) findViewById(R.id.nameEdittext);
        phone_edittext = (EdittextClear) findViewById(R.id.phoneEdittext);
        phone_edittext.setHint(EditHelper.setHin(this, "\u624b\u673a\u53f7\u7801"));

    }


    @Override
    public void initData() {

        // A null itemBean after this point means create mode.
        area_id = getIntent().getStringExtra("id");
        address_ids_restaurant = getIntent().getIntegerArrayListExtra("address_id");
        itemBean = (AddressItemBean) getIntent().getSerializableExtra("data");

        if (itemBean != null) {
            // Requires a numeric takeout area id and a non-empty id list. Otherwise parseInt or
            // get(0) throws.
            area_id_save = Integer.parseInt(itemBean.getTakeout_area_id());
            address_ids = itemBean.getAddress_ids();
            project_id = itemBean.getAddress_ids().get(0);

            address_edittext.setText(itemBean.getFull_name());
            nameEdittext.setText(itemBean.getRealname());
            phone_edittext.setText(itemBean.getPhone());

        }
        initToolsbar();
    }


    @Override
    public void initToolsbar() {
        // The right-hand toolbar action saves only when checkInput returns true. The dialog paths
        // save on their own.
        setTitle(getResources().getString(R.string.take_title_update), "\u4fdd\u5b58", new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (checkInput()) {
                    putData();
                }

            }
        });
        toolbar.setNavigationIcon(R.drawable.close);
    }

    /**
     * The body carries area_id_save as a string, address_ids, the name and the phone number. For
     * an edit, the existing id and raw default flag are copied in, so the update keeps the
     * address's default status.
     */
    void putData() {
        SetAddressBody body = new SetAddressBody(area_id_save + "", address_ids, nameEdittext.getText().toString(), phone_edittext.getText().toString());
        if (itemBean == null) {
            mPresenter.setAddress(body);
        } else {
            body.setId(itemBean.getId());
            body.setIs_default(itemBean.getIs_default_int());
            mPresenter.update_address(body);
        }

    }

    @Override
    public void visible(boolean infromError, android.view.View contentView) {

    }

    @Override
    public void gone(boolean infromError, android.view.View contentView) {

    }

    @Override
    public void inVisible(android.view.View contentView) {

    }

    @Override
    public void setListener() {
        // Name and phone clicks reach onClick, which ignores them.
        nameEdittext.setOnClickListener(this);
        phone_edittext.setOnClickListener(this);
        address_edittext.setOnClickListener(this);
    }

    @Override
    public void setAddress() {
        // Success callback for creating an address. RESULT_OK tells the caller a save happened.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void update_address_success() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void update_address_fail(String message) {
        // Uses a fixed message when the server gives none.
        ToastUtils.showToast(TextUtils.isEmpty(message) ? "\u4fee\u6539\u5931\u8d25" : message);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when the "id" list extra is present. A cancelled search with no
        // data changes nothing.
        if (requestCode == 100 && data != null&&data.getIntegerArrayListExtra("id") !=null) {
            // Defaults to 0 if the search result has no area id.
            area_id_save = data.getIntExtra("takeout_area_id", 0);
            address_ids = data.getIntegerArrayListExtra("id");
            // project_id changes only for a non-empty list. An empty list keeps the previous
            // value.
            if (address_ids != null & address_ids.size() > 0) {
                project_id = address_ids.get(0);
            }
            address = data.getStringExtra("ADDRESS");
            // Only the address text is replaced. Name and phone keep what the user typed.
            address_edittext.setText(address);
        }

    }

}
