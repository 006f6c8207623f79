/*
 * Binds address beans into rows of the enabled address list and forwards row actions to the
 * AddressCallback passed to the constructor. On each bind the bean is tagged with its row position
 * and data type 0, and a bean flagged as default is reported through setDefaultAddressData, so the
 * callback hears of it again whenever that row is rebound. Selected beans get the blue shape
 * background and the rest get white. The edit, delete and default buttons each call the callback
 * with the bean, and delete and default also pass the list type and the current position.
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

public class AddressListAdapter extends BaseQuickAdapter<AddressItemBean, BaseViewHolder> {

    /**
     * Receives every row event and is dereferenced on each bind, so the adapter needs a non-null
     * callback from the constructor.
     */
    private AddressCallback addressCallback;

    public AddressListAdapter(int layoutResId, AddressCallback addressCallback) {
        super(layoutResId);
        this.addressCallback = addressCallback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AddressItemBean item) {
        // Position and type are stored on the bean so the callback can tell which list and row it
        // came from: 0 marks this list, while the disabled list tags its beans 1.
        item.setPosition(helper.getLayoutPosition());
        item.setDataType(0);

        if (item.getIs_default()) {
            addressCallback.setDefaultAddressData(item);
        }

        helper.setText(R.id.name, item.getRealname());
        helper.setText(R.id.phone, PhoneUtils.hiodePhone(item.getPhone()));
        helper.setText(R.id.desc, item.getFull_name());

        if (item.isIs_select()) {
            helper.setBackgroundRes(R.id.llContent, R.drawable.takeaway_shape_blue);
        } else {
            helper.setBackgroundColor(R.id.llContent,mContext.getResources().getColor(R.color.white));
        }


        helper.getView(R.id.llEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressCallback.editAddressCallback(item);
            }
        });

        helper.getView(R.id.llDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, so it
                // follows the row if items shift after binding.
                addressCallback.deleteAddressCallback(0, helper.getLayoutPosition(), item);
            }
        });

        LinearLayout llDefault = helper.getView(R.id.llDefault);
        TextView tvDefault = helper.getView(R.id.tv_default);
        ImageView ivDefault = helper.getView(R.id.iv_default);
        llDefault.setVisibility(View.VISIBLE);
        // The icon's selected state mirrors the default flag, so only the default row shows it
        // selected.
        ivDefault.setSelected(item.getIs_default());
        // The area name is prefixed to the fixed label, so an area named "A" shows "A默认地址".
        tvDefault.setText(item.getTakeout_area_name() + "默认地址");
        llDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressCallback.editAddressDefault(0, helper.getLayoutPosition(), item);
            }
        });

    }


}
