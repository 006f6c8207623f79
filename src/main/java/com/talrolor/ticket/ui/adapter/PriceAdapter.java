/*
 * Lists ticket price lines, one row per TicketPriceBean. Each row shows the level name, the count
 * after a multiplication sign, and the total price passed through StringUtils.subZeroAndDot with a
 * yuan sign in front.
 */
package com.talrolor.ticket.ui.adapter;

import com.talrolor.library.utils.StringUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.TicketPriceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PriceAdapter extends BaseQuickAdapter<TicketPriceBean, BaseViewHolder> {

    public PriceAdapter(int layoutResId, List<TicketPriceBean> data) {
        super(layoutResId, data);
    }

    public PriceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketPriceBean couponBean) {
        helper.setText(R.id.tvName,couponBean.getTicketLevelName());
        helper.setText(R.id.tvNum,"\ufe0f× "+couponBean.getCount());
        helper.setText(R.id.tvPrice,"¥"+ StringUtils.subZeroAndDot(couponBean.getTotalPrice()));
    }
}
