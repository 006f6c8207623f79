/*
 * Lists the user's mall shipping addresses and lets them pick, add, edit, set as default or delete
 * one. initData reads any passed selection and asks the presenter for page 1. The presenter
 * answers through mallAddress. Each row action comes back through the AddressCallback methods,
 * which send a request whose success reloads the list. Adding and editing open NewAddressActivity
 * for a result, and any return triggers a reload. Tapping a row hands the chosen bean back to the
 * caller.
 */
package com.talrolor.store.ui.address.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.store.R;
import com.talrolor.store.ui.address.adapter.ShippingAddressAdapter;
import com.talrolor.store.ui.address.bean.AddressBean;
import com.talrolor.store.ui.address.interfaces.AddressCallback;
import com.talrolor.store.ui.address.newaddress.NewAddressActivity;
import com.talrolor.store.ui.verify.MallVerifyOrderActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShippingAddressActivity extends BaseFrameActivity<ShippingAddressPresenter, ShippingAddressModel> implements ShippingAddressContract.View, AddressCallback {

    private RecyclerView recyclerView;
    /**
     * Never changed in this class, so every reload asks for the first page only.
     */
    private int page = 1;
    ShippingAddressAdapter mShippingAddressAdapter;
    CustomDialog mCustomDialog;
    /**
     * Id of the address being deleted. The confirm handler sets it before the request, so
     * deleteAddress can broadcast it on success.
     */
    int deleteId;
    //选中的收货地址
    AddressBean addressBeanSelect;

    @Override
    public void mallAddress(List<AddressBean> list) {
        // A null or empty list switches to the empty state and leaves the adapter's data
        // unchanged.
        if (list != null && list.size() > 0) {
            mShippingAddressAdapter.setNewData(list);
            showLoadSuccess();
        } else {
            showEmpty();
        }
    }

    @Override
    public void setDefaultAddress() {
        // Once the server accepts the new default, the list is reloaded so the radio buttons match
        // the server data.
        mPresenter.address(page);
    }

    @Override
    public void deleteAddress() {
        ToastUtils.showToast("删除成功");
        // Listeners on EventBus learn which id was removed before the list reloads. For example,
        // deleting id 12 posts MALL_DELETE_ADDRESS carrying 12.
        MessageEvent event = new MessageEvent(EventCode.MALL_DELETE_ADDRESS);
        event.setObject(deleteId);
        EventBus.getDefault().post(event);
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
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initLoadingStatusViewIfNeed(recyclerView);
        // Passing this as the callback connects the row buttons to the AddressCallback methods
        // below.
        mShippingAddressAdapter = new ShippingAddressAdapter(R.layout.shipping_address_item,this);
        recyclerView.setAdapter(mShippingAddressAdapter);
        mShippingAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The cast requires AddressBean to be Serializable; otherwise it throws at
                // runtime.
                intent.putExtra("ADDRESS", (Serializable) mShippingAddressAdapter.getData().get(position));
                // Result code 1 and the ADDRESS extra are set on every tap. The screen closes only
                // when AppManager has MallVerifyOrderActivity registered; otherwise the user stays
                // on this list.
                setResult(1, intent);
                if (AppManager.getAppManager().isAddActivity(MallVerifyOrderActivity.class)) {
                    finish();
                }
            }
        });

    }

    @Override
    public void initData() {
        // The caller's currently selected address, or null when no data extra was passed.
        addressBeanSelect = (AddressBean)getIntent().getSerializableExtra("data");

        mPresenter.address(page);
    }


    @Override
    public void initToolsbar() {
        setTitle("商城收货地址", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ShippingAddressActivity.this, NewAddressActivity.class);
                // Request code 0. onActivityResult reloads on any return, so a newly added address
                // appears without the result being checked.
                startActivityForResult(intent, 0);
            }
        });
    }


    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }
    @Override
    public void inVisible(View view) {

    }
    @Override
    public void toastShort(String Message) {
        ToastUtils.showToast(Message);
    }
    @Override
    public void toastLong(String Message) {

    }
    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setDefaultAddressCallback(int id) {
        mPresenter.setDefaultAddress(id);
    }

    @Override
    public void editAddressCallback(AddressBean item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        // Uses the same request code 0 as adding, so both return paths end in a reload.
        IntentUtils.showIntentForResult(this, NewAddressActivity.class, bundle, 0);
    }

    @Override
    public void deleteAddressCallback(int id) {
        // Deletion waits for confirmation. The negative button only dismisses the dialog, and no
        // request is sent.
        mCustomDialog = new CustomDialog.Builder(this).setMessage("确定要删除地址")
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCustomDialog.dismiss();
                    }
                }).setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored before the request because the success path reads it to build the
                        // delete event.
                        deleteId =id;
                        mPresenter.deleteAddress(id);
                        mCustomDialog.dismiss();
                    }
                }).create();
        mCustomDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code, including when the user backed out without
        // saving.
        mPresenter.address(page);
    }
}
