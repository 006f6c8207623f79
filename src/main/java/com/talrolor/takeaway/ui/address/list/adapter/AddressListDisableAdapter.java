/*
 * Binds address beans into rows of the disabled address list, using the same row layout and
 * callbacks as the enabled list. Beans are tagged with data type 1, and that 1 is also the list
 * type passed to the delete and set-default callbacks. Every row gets the same grey background
 * whatever its selection flag, and a bean flagged as default is still reported to
 * setDefaultAddressData each time its row is bound.
 */
package com.talrolor.takeaway.ui.address.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.utils.PhoneUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.ui.address.interfaces.AddressCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressListDisableAdapter extends BaseQuickAdapter<AddressItemBean, BaseViewHolder> {
    private AddressCallback addressCallback;


    public AddressListDisableAdapter(int layoutResId,AddressCallback addressCallback) {
        super(layoutResId);
        this.addressCallback = addressCallback;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final AddressItemBean item) {
        item.setPosition(helper.getLayoutPosition());
        // Type 1 lets the callback tell these beans from the enabled list's type-0 beans when it
        // gets one back.
        item.setDataType(1);
        if (item.getIs_default()) {
            addressCallback.setDefaultAddressData(item);
        }

        // Unlike the enabled list, this list has no selection branch: the grey background is set
        // on every bind.
        helper.setBackgroundColor(R.id.llContent, mContext.getResources().getColor(R.color.Color_E9E9E9));
        helper.setText(R.id.name, item.getRealname());
        helper.setText(R.id.phone, PhoneUtils.hiodePhone(item.getPhone()));
        helper.setText(R.id.desc, item.getFull_name());

        helper.getView(R.id.llEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressCallback.editAddressCallback(item);
            }
        });
        helper.getView(R.id.llDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument 1 names this list, and the position is read at click time so
                // that it matches the row's current index.
                addressCallback.deleteAddressCallback(1, helper.getLayoutPosition(), item);
            }
        });

        LinearLayout llDefault = helper.getView(R.id.llDefault);
        TextView tvDefault = helper.getView(R.id.tv_default);
        ImageView ivDefault = helper.getView(R.id.iv_default);
        llDefault.setVisibility(View.VISIBLE);
        ivDefault.setSelected(item.getIs_default());
        tvDefault.setText(item.getTakeout_area_name() + "默认地址");
        llDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressCallback.editAddressDefault(1, helper.getLayoutPosition(), item);
            }
        });
    }
}
