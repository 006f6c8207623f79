/*
 * Binds each AddressBean to a list row that shows only its name; the three constructors pass a row
 * layout id, initial data, or both straight to BaseQuickAdapter.
 */
package com.talrolor.talrolor_address.adapter;

import com.talrolor.talrolor_address.R;
import com.talrolor.talrolor_address.bean.AddressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressChoiceAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public AddressChoiceAdapter(int layoutResId, List<AddressBean> data) {
        super(layoutResId, data);
    }

    public AddressChoiceAdapter(List<AddressBean> data) {
        super(data);
    }

    public AddressChoiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // Each row layout must contain a view with id text, which gets getName() and nothing else
        // from the bean.
        helper.setText(R.id.text,item.getName());
    }
}
