/*
 * Shows the user's takeaway delivery addresses in two lists, usable and disabled, loaded through
 * the presenter with the area and restaurant ids from the launching intent. Tapping a usable row
 * picks it; the pick is returned both as the activity result and as an ADDRESS_SELECT event.
 * Adding or editing opens ToSendDetailActivity, and the whole list reloads when that screen
 * returns RESULT_OK. Delete and default-toggle requests first store the target item, its list type
 * and its row in fields, so the success callbacks can patch that one adapter row without a reload.
 */
package com.talrolor.takeaway.ui.address.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.SetAddressBody;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.bean.address.AddressListBean;
import com.talrolor.takeaway.ui.address.add.ToSendDetailActivity;
import com.talrolor.takeaway.ui.address.interfaces.AddressCallback;
import com.talrolor.takeaway.ui.address.list.adapter.AddressListAdapter;
import com.talrolor.takeaway.ui.address.list.adapter.AddressListDisableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressListActivity extends BaseFrameActivity<AddressListPresenter, AddressListModel> implements AddressListContract.View, AddressCallback {
    /**
     * Read from the "id" extra; sent with every list request and passed on to the detail screen.
     */
    String takeout_area_id;
    ArrayList<Integer> address_ids;
    /**
     * The address reported back by finishActivity. It may be null, and it is cleared when that
     * address is deleted or shows up among the disabled ones.
     */
    AddressItemBean addressItemBeanSelect;
    RecyclerView recyclerView;
    RecyclerView recyclerViewDisabled;
    AddressListAdapter addressListAdapter;
    AddressListDisableAdapter disableAdapter;
    TextView tvDesc;
    String restaurant_id;
    /**
     * Last loaded list. While it is null, showLoading uses the full-page loading state; once set,
     * it uses a dialog over the existing rows.
     */
    AddressListBean listBean;
    CustomDialog dialog;
    AddressItemBean editAddress;
    /**
     * Which list (0 normal, 1 disabled) and which row the pending delete targets; read in
     * delete_address_success.
     */
    int deleteType, deletePosition;
    AddressItemBean itemBeanDelete;
    /**
     * Target of the pending default toggle with its list type and row, kept until
     * update_address_success or update_address_fail runs.
     */
    AddressItemBean updateDefaultAddressBean;
    int updatePosition;
    int updateType;
    /**
     * Set through setDefaultAddressData. Its dataType and position locate the row to un-mark when
     * a different address becomes the default.
     */
    AddressItemBean defaultAddress; //默认收货地址改变
    /**
     * onActivityResult reloads on any RESULT_OK whatever the request code, so this code and the
     * add screen's 0 behave the same.
     */
    private int REQUEST_EDIT = 1;

    @Override
    public int getLayoutId() {
        return R.layout.takeout_address_list;
    }

    @Override
    public void initView() {

        tvDesc = findViewById(R.id.tvDesc);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewDisabled = findViewById(R.id.recyclerViewDisabled);
        recyclerViewDisabled.setLayoutManager(new LinearLayoutManager(this));
        addressListAdapter = new AddressListAdapter(R.layout.item_takeawaya_address, this);
        recyclerView.setAdapter(addressListAdapter);
        disableAdapter = new AddressListDisableAdapter(R.layout.item_takeawaya_address, this);
        recyclerViewDisabled.setAdapter(disableAdapter);

        // Hooks the content container into the base class's loading, empty and failed states used
        // below.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
    }

    @Override
    public void initData() {
        takeout_area_id = getIntent().getStringExtra("id");
        restaurant_id = getIntent().getStringExtra("RESTAURANTS_ID");
        address_ids = getIntent().getIntegerArrayListExtra("address_id");
        // Earlier selection passed in by the caller. After each load it is matched against the
        // fresh list through equals.
        addressItemBeanSelect = (AddressItemBean) getIntent().getSerializableExtra("ADDRESS");
        // The extras must be read first because both ids go into the request; the result arrives
        // in takeaway_address_list.
        mPresenter.takeaway_address_list(takeout_area_id, restaurant_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("外卖收货地址", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("address_id", address_ids);
                bundle.putString("id", takeout_area_id);
                // Request code 0; onActivityResult reloads the list whenever this screen returns
                // RESULT_OK.
                IntentUtils.showIntentForResult(AddressListActivity.this, ToSendDetailActivity.class, bundle, 0);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow reports the current selection before closing, the same as the
                // hardware back key.
                finishActivity();
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the usable list gets a click listener, so a disabled address cannot be
                // picked by tapping its row.
                setDefaultAddressCallback((AddressItemBean) addressListAdapter.getData().get(position));
            }
        });
    }

    @Override
    public void visible(boolean is_select, View v) {

    }

    @Override
    public void gone(boolean is_select, View v) {

    }

    @Override
    public void inVisible(View v) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void toastShort(String msg) {
        // The presenter calls this when a load fails or returns no data, so the page switches to
        // its failed state and msg is not shown.
        hideLoadDialog();
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void showLoading() {
        // The presenter calls this for list loads and for default updates. Example: the first load
        // has listBean null and gets the full-page state; a reload after an edit gets the dialog.
        if (listBean != null) {
            showLoadDialog();
        } else {
            showLoadSir();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void takeaway_address_list(AddressListBean listBean) {
        this.listBean = listBean;
        // The empty state appears only when both lists are null or have no items; if either has
        // rows, the content is shown.
        if ((listBean.getNormal_address() == null || listBean.getNormal_address().size() <= 0) && (listBean.getDisabled_address() == null || listBean.getDisabled_address().size() <= 0)) {
            showEmpty();
        }else {
            hideLoadDialog();
            showLoadSuccess();
        }
        if (listBean.getNormal_address() != null) {
            List<AddressItemBean> normal_address = listBean.getNormal_address();
            if (addressItemBeanSelect!=null){
                // Swaps the passed-in selection for the equal instance in the new data and marks
                // it selected, so that row renders as chosen. If there is no match (index -1), the
                // old object is kept unmarked.
                int index=normal_address.indexOf(addressItemBeanSelect);
                if (index>=0){
                    addressItemBeanSelect=normal_address.get(index);
                    addressItemBeanSelect.setIs_select(true);
                }
            }
            addressListAdapter.setNewData(normal_address);
        }
        if(listBean.getDisabled_address()!=null&&listBean.getDisabled_address().size()>0){
            // A selection found among disabled addresses is dropped, so an unusable address is
            // never returned.
            if (listBean.getDisabled_address().indexOf(addressItemBeanSelect)>=0){
                addressItemBeanSelect=null;
            }
            disableAdapter.setNewData(listBean.getDisabled_address());
            if (!TextUtils.isEmpty(listBean.getDisabled_title())){
                tvDesc.setText(listBean.getDisabled_title());
                tvDesc.setVisibility(View.VISIBLE);
            }
        } else {
            // Clears rows left from an earlier load and hides the disabled-list title.
            disableAdapter.setNewData(null);
            tvDesc.setVisibility(View.GONE);
        }
        // Any edit target is forgotten after every reload.
        editAddress = null;
    }


    @Override
    public void setDefaultAddressCallback(AddressItemBean addressItemBeanSelect) {
        this.addressItemBeanSelect = addressItemBeanSelect;
        finishActivity();
        // The result and event are sent first. The screen then closes unless AppManager reports
        // PersonalInformationActivity as added, in which case it stays open.
        if (!AppManager.getAppManager().isAddActivity("com.talrolor.mine.ui.personinfo.PersonalInformationActivity")) {
            finish();
        }
    }

    @Override
    public void editAddressCallback(AddressItemBean editAddress) {
        this.editAddress = editAddress;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", editAddress);
        bundle.putString("id",takeout_area_id);
        bundle.putIntegerArrayList("address_id", address_ids);
        // Returns via onActivityResult; with RESULT_OK the list is fetched again instead of
        // patching the edited row.
        IntentUtils.showIntentForResult(this, ToSendDetailActivity.class, bundle, REQUEST_EDIT);
    }

    @Override
    public void editAddressDefault(int type, int position, AddressItemBean addressItemBean) {
        this.updateDefaultAddressBean = addressItemBean;
        this.updatePosition = position;
        this.updateType = type;
        SetAddressBody body = new SetAddressBody(addressItemBean.getTakeout_area_id(), addressItemBean.getAddress_ids(), addressItemBean.getRealname(), addressItemBean.getPhone());
        // The request asks for the opposite of the current flag. Example: an item that is default
        // sends is_default 0. The local bean stays unchanged until update_address_success.
        if (addressItemBean.getIs_default()) {
            body.setIs_default(0);
        } else {
            body.setIs_default(1);
        }
        body.setId(addressItemBean.getId());
        mPresenter.update_address(body);

    }

    @Override
    public void deleteAddressCallback(int type, int position, AddressItemBean itemBean) {
        // Ignores repeat taps while a confirmation is already on screen, so dialogs don't stack.
        if (dialog != null && dialog.isShowing()) return;
        dialog = new CustomDialog.Builder(this).setMessage("确认删除该收货地址吗")
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Type and row are captured from this call so the success handler removes
                        // the row the user confirmed.
                        deleteType = type;
                        deletePosition = position;
                        mPresenter.delete_address(String.valueOf(itemBean.getId()));
                        itemBeanDelete = itemBean;
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void setDefaultAddressData(AddressItemBean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    @Override
    public void delete_address_success() {
        ToastUtils.showToast("删除成功");
        hideLoadDialog();
        if (deleteType == 0) {
            // Deleting the selected address clears the selection so a removed address is not
            // returned on exit.
            if (addressItemBeanSelect != null && addressItemBeanSelect.equals(itemBeanDelete)) {
                addressItemBeanSelect = null;
            }
            // Removes by the stored position rather than reloading, so the adapter data must not
            // have shifted since the dialog opened.
            addressListAdapter.remove(deletePosition);
        } else if (deleteType == 1) {
            disableAdapter.remove(deletePosition);
        }

        // The disabled-list title is hidden once that list is empty; this check also runs after a
        // delete from the normal list.
        if (disableAdapter.getData().size()==0) tvDesc.setVisibility(View.GONE);
    }

    @Override
    public void delete_address_fail(String msg) {
        hideLoadDialog();
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "删除失败" : msg);
    }

    @Override
    public void update_address_success() {
        hideLoadDialog();
        // Flips the local flag to the value the request sent. The toast names the item's area when
        // it becomes the default.
        if (!updateDefaultAddressBean.getIs_default()) {
            updateDefaultAddressBean.setIs_default(1);
            ToastUtils.showToast("选择该地址为" + updateDefaultAddressBean.getTakeout_area_name() + "默认地址");

        } else {
            updateDefaultAddressBean.setIs_default(0);
            ToastUtils.showToast("取消默认地址设置");
        }
        // Type 0 refreshes the usable list; any other type refreshes the disabled list.
        if (updateType == 0) {
            addressListAdapter.notifyItemChanged(updatePosition);
        } else {
            disableAdapter.notifyItemChanged(updatePosition);
        }
        // If a different address was recorded as default, its flag is cleared and its row
        // refreshed, using its own dataType (0 usable) and position.
        if (defaultAddress!=null&&!updateDefaultAddressBean.equals(defaultAddress)){
            defaultAddress.setIs_default(0);
            if (defaultAddress.getDataType()==0){
                addressListAdapter.notifyItemChanged(defaultAddress.getPosition());
            }else disableAdapter.notifyItemChanged(defaultAddress.getPosition());
        }
    }

    @Override
    public void update_address_fail(String msg) {
        hideLoadDialog();
        // Falls back to a built-in message naming the item's area when the server message is
        // empty.
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "选择该地址为" + updateDefaultAddressBean.getTakeout_area_name() + "默认地址操作失败" : msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return from the add or edit screen triggers a full reload, since the
        // saved address may differ from what is cached.
        if (resultCode == RESULT_OK) {
            mPresenter.takeaway_address_list(takeout_area_id, restaurant_id);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back arrow. Returning false after finish consumes nothing further; the
        // activity is already closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Publishes the current selection, which may be null, without closing the screen. It sets
     * RESULT_OK with the "data" extra and posts the same object on EventBus, and callers decide
     * whether to call finish.
     */
    void finishActivity() {
        Intent data = new Intent();
        data.putExtra("data", addressItemBeanSelect);
        setResult(RESULT_OK, data);
        MessageEvent mMessageEvent = new MessageEvent(EventCode.ADDRESS_SELECT);
        mMessageEvent.setObject(addressItemBeanSelect);
        EventBus.getDefault().post(mMessageEvent);
    }
}
