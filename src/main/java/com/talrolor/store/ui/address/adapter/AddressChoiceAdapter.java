/*
 * Shows AddressBean items as rows in a RecyclerView through BaseQuickAdapter; each constructor
 * only forwards the layout and initial data to the base adapter.
 */
package com.talrolor.store.ui.address.adapter;

import android.support.annotation.Nullable;

import com.talrolor.store.R;
import com.talrolor.store.ui.address.bean.AddressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressChoiceAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public AddressChoiceAdapter(int layoutResId, @Nullable List<AddressBean> data) {
        super(layoutResId, data);
    }

    public AddressChoiceAdapter(@Nullable List<AddressBean> data) {
        super(data);
    }

    public AddressChoiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // Only the name is shown, and it is set on every bind, so a recycled row never keeps an
        // older item's name.
        helper.setText(R.id.text, item.getName());
    }
}
