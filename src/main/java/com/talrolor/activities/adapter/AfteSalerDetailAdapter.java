/*
 * Binds each refunded member's name and refund price; the list starts empty because only the
 * layout id is passed in.
 */
package com.talrolor.activities.adapter;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.MembersBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The refund detail: each member ticked and the amount refunded for them.
 */
public class AfteSalerDetailAdapter extends BaseQuickAdapter<MembersBean, BaseViewHolder> {

    public AfteSalerDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MembersBean item) {
        helper.setText(R.id.name, item.getName());
        // The refund price is appended after the currency string as the bean returns it, with no
        // formatting.
        helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + item.getRefund_price());
    }
}
