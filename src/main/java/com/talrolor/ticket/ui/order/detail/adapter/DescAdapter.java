/*
 * Binds each OrderOtherInfo of an order to a row of the layout passed in, writing its title into
 * tvTitle and its description into tvDesc, so that layout must contain both ids.
 */
package com.talrolor.ticket.ui.order.detail.adapter;

import android.support.annotation.LayoutRes;

import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.OrderInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The order's other fields, one title and value a row.
 */
public class DescAdapter extends BaseQuickAdapter<OrderInfoBean.OrderOtherInfo, BaseViewHolder> {

    public DescAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoBean.OrderOtherInfo item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvDesc, item.getDesc());
    }
}
