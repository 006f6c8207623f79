/*
 * Shows a list of AddressBaseBean items in a BaseQuickAdapter, writing each item's full name into
 * one text view of the given row layout.
 */
package com.talrolor.takeaway.ui.address.search.adapter;

import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.address.AddressBaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<AddressBaseBean, BaseViewHolder> {
    public SearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SearchAdapter(int layoutResId, List<AddressBaseBean> data) {
        super(layoutResId, data);

    }

    /**
     * The row layout passed to the constructor needs a view with id tvName; the full name is the
     * only field of the bean that is shown.
     */
    @Override
    protected void convert(BaseViewHolder helper, AddressBaseBean item) {
        helper.setText(R.id.tvName, item.getFull_name());

    }
}
