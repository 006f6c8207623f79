/*
 * Shows the user's shipping addresses and hands the tapped one back to the caller. initData asks
 * the presenter for page 0, and the presenter reports back through address(), which either fills
 * the adapter or shows the empty state. The activity also acts as the adapter's AddressCallback:
 * it forwards default and delete requests to the presenter and opens NewAddressActivity for edits.
 * After a successful default or delete, and whenever a started activity returns, it reloads the
 * list. Load states switch between showLoadSir, showLoadSuccess, showEmpty and showLoadFailed.
 */
package com.talrolor.talrolor_address.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.talrolor_address.R;
import com.talrolor.talrolor_address.adapter.ShippingAddressAdapter;
import com.talrolor.talrolor_address.bean.AddressBean;
import com.talrolor.talrolor_address.bean.AddressListBean;
import com.talrolor.talrolor_address.interfaces.AddressCallback;
import com.talrolor.talrolor_address.newaddress.NewAddressActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 收货地址
 */
public class ShippingAddressActivity extends BaseFrameActivity<ShippingAddressPresenter, ShippingAddressModel> implements ShippingAddressContract.View, AddressCallback {

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    CustomDialog mCustomDialog;
    private RecyclerView recyclerView;
    /**
     * Page number sent with every list request; nothing in this class changes it from 0.
     */
    private int page = 0;
    ShippingAddressAdapter mShippingAddressAdapter;


    @Override
    public void address(AddressListBean addressBean) {
        // A non-empty list on page 0 replaces the adapter's rows; a null or empty list, or any
        // other page, shows the empty state instead.
        if (page == 0 && addressBean.getAddressBean() != null && addressBean.getAddressBean().size() != 0) {
            mShippingAddressAdapter.setNewData(addressBean.getAddressBean());
            showLoadSuccess();
        } else {
            showEmpty();
        }

    }

    @Override
    public void setDefaultAddress() {
        // Reloads instead of patching rows locally, so the server decides which address is now the
        // default.
        mPresenter.address(page);
    }

    @Override
    public void deleteAddress() {
        mPresenter.address(page);
    }

    @Override
    public void showError() {
        showLoadFailed();
    }

    @Override
    public void showDialog() {
        showLoadDialog();
    }

    @Override
    public void hideDialog() {
        hideLoadDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shipping_address;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initLoadingStatusViewIfNeed(recyclerView);
        // Passing this as the callback connects row taps to the three AddressCallback methods
        // below.
        mShippingAddressAdapter = new ShippingAddressAdapter(R.layout.shipping_address_item, this);
        recyclerView.setAdapter(mShippingAddressAdapter);

        mShippingAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent();
                // Result extras: id, the real name under IntentBean.NAME, the mobile under PHONE,
                // and ADDRESS as full_name joined directly to address, matching the row's
                // description text.
                intent.putExtra("id",mShippingAddressAdapter.getData().get(position).getId());
                intent.putExtra(IntentBean.NAME,mShippingAddressAdapter.getData().get(position).getRealname());
                intent.putExtra("PHONE",mShippingAddressAdapter.getData().get(position).getMobile());
                intent.putExtra("ADDRESS",mShippingAddressAdapter.getData().get(position).getFull_name()
                +mShippingAddressAdapter.getData().get(position).getAddress());
                // Result code 1 followed by finish hands the chosen address to whichever screen
                // started this one for a result.
                setResult(1,intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.address(page);
    }

    @Override
    public void initToolsbar() {
        setTitle("收货地址", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ShippingAddressActivity.this, NewAddressActivity.class);
                // Uses request code 0, the same code used for edits; onActivityResult reloads
                // whichever one it was.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        // Ending the load shows the content state; the presenter calls this before address(),
        // which can then switch to the empty state.
        showLoadSuccess();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void inVisible(View v) {

    }

    @Override
    public void visible(boolean isBoolean, View v) {

    }

    @Override
    public void gone(boolean isBoolean, View v) {

    }

    @Override
    public void toastShort(String text) {
        ToastUtils.showToast(text);
    }

    @Override
    public void toastLong(String text) {

    }

    @Override
    public void setDefaultAddressCallback(int id) {
        mPresenter.setDefaultAddress(id);

    }

    @Override
    public void editAddressCallback(AddressBean addressBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", addressBean);
        // The bean travels as a Serializable under the key data, with request code 0, so returning
        // from the edit triggers a reload.
        IntentUtils.showIntentForResult(this, NewAddressActivity.class, bundle, 0);

    }

    @Override
    public void deleteAddressCallback(final int id) {
        // Deletion waits for confirmation, and the negative button only dismisses the dialog.
        mCustomDialog = new CustomDialog.Builder(this)
                .setMessage("确定要删除地址")
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomDialog.dismiss();
                    }
                })
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request starts before the dialog closes; its success path,
                        // deleteAddress(), reloads the list.
                        mPresenter.deleteAddress(id);
                        mCustomDialog.dismiss();
                    }
                }).create();
        mCustomDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request or result code, including a cancelled add or edit, so the list
        // reflects the server after returning.
        mPresenter.address(page);
    }
}
