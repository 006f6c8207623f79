/*
 * Renders each shipping address as a row and turns the row's three radio buttons into calls on an
 * AddressCallback. Each row shows the name, the mobile number passed through
 * PhoneUtils.hiodePhone, and the region and street joined by a hyphen. The adapter keeps no state
 * except that callback. The host acts on each call, sends its request and reloads the list; in
 * this package the host is ShippingAddressActivity, which passes itself in.
 */
package com.talrolor.store.ui.address.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;

import com.talrolor.library.utils.PhoneUtils;
import com.talrolor.store.R;
import com.talrolor.store.ui.address.bean.AddressBean;
import com.talrolor.store.ui.address.interfaces.AddressCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShippingAddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * Receives the row actions. Only the constructor that takes a layout and a callback sets this
     * field; the other constructors leave it null.
     */
    private AddressCallback addressCallback;
    public ShippingAddressAdapter(int layoutResId, @Nullable List<AddressBean> data) {
        super(layoutResId, data);
    }

    public ShippingAddressAdapter(int layoutResId, AddressCallback addressCallback) {
        super(layoutResId);
        this.addressCallback = addressCallback;
    }

    public ShippingAddressAdapter(@Nullable List<AddressBean> data) {
        super(data);
    }

    public ShippingAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.name,item.getRealname());
        helper.setText(R.id.phone, PhoneUtils.hiodePhone(item.getMobile()));
        helper.setText(R.id.desc, item.getFull_name() + "-" + item.getAddress());
        RadioButton defaultChoiceView = helper.getView(R.id.default_choice);
        RadioButton edit = helper.getView(R.id.edit);
        RadioButton delete = helper.getView(R.id.delete);
        //地址设置成默认
        defaultChoiceView.setChecked(item.getIs_default());
        defaultChoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is sent. The new default appears after the host reloads the list and
                // the rows are bound again.
                addressCallback.setDefaultAddressCallback(item.getId());
            }
        });
        //编辑地址
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit passes the whole bean, which the activity forwards as the data extra.
                // Set-default and delete pass only the id.
                addressCallback.editAddressCallback(item);
            }
        });
        //删除
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressCallback.deleteAddressCallback(item.getId());
            }
        });
    }
}
