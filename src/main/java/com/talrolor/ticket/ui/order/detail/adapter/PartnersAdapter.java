/*
 * Binds each PartnerStatusBean to a row of the layout passed in: nickname into tvName, the id
 * number as the bean gives it into tvIdNumber, and the state name into tvState, so the layout must
 * hold all three ids. The adapter formats nothing itself.
 */
package com.talrolor.ticket.ui.order.detail.adapter;

import android.support.annotation.LayoutRes;

import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.PartnerStatusBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The order's participants: name, masked id number and ticket state.
 */
public class PartnersAdapter extends BaseQuickAdapter<PartnerStatusBean, BaseViewHolder> {

    public PartnersAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerStatusBean item) {
        helper.setText(R.id.tvName, item.getNickName());
        helper.setText(R.id.tvIdNumber, item.getIdNumber());
        helper.setText(R.id.tvState, item.getStateName());
    }
}
