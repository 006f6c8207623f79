/*
 * Renders each saved shipping address as a row and turns taps on the row's three radio buttons
 * into AddressCallback calls. convert fills in the real name, the phone as returned by
 * PhoneUtils.hiodePhone, and a description that joins full_name and address, then checks the
 * default button from is_default. Each listener uses the bean captured when the row was bound, so
 * a tap reports the id or bean of that row. The host supplies the callback through the
 * layout-and-callback constructor.
 */
package com.talrolor.talrolor_address.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.talrolor.talrolor_address.R;
import com.talrolor.talrolor_address.bean.AddressBean;
import com.talrolor.talrolor_address.interfaces.AddressCallback;
import com.talrolor.library.utils.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShippingAddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * Receives the default, edit and delete taps; only the two-argument layout-and-callback
     * constructor assigns it, and the other constructors leave it null.
     */
    private AddressCallback addressCallback;

    public ShippingAddressAdapter(int layoutResId, List<AddressBean> data) {
        super(layoutResId, data);
    }

    public ShippingAddressAdapter(int layoutResId, AddressCallback addressCallback) {
        super(layoutResId);
        this.addressCallback=addressCallback;
    }

    public ShippingAddressAdapter(List<AddressBean> data) {
        super(data);
    }

    public ShippingAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBean item) {
        helper.setText(R.id.name,item.getRealname());
        helper.setText(R.id.phone, PhoneUtils.hiodePhone(item.getMobile()));
        // The two strings are joined with no separator between them.
        helper.setText(R.id.desc,item.getFull_name()+item.getAddress());
        RadioButton radioButton= (RadioButton) helper.getView(R.id.default_choice);
        final RadioButton edit= (RadioButton) helper.getView(R.id.edit);
        RadioButton delete= (RadioButton) helper.getView(R.id.delete);
        // The checked state is reset from the bean's is_default on every bind, so a recycled view
        // does not keep a previous row's state.
        radioButton.setChecked(item.getIs_default());

        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button of the row that is already default sends nothing; only a
                // non-default row asks the host to make its id the default.
                if(item.getIs_default()){
                }else {
                    addressCallback.setDefaultAddressCallback(item.getId());
                }

            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressCallback.editAddressCallback(item);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is passed, so the host decides whether to confirm before deleting.
                addressCallback.deleteAddressCallback(item.getId());


            }
        });




    }
}
