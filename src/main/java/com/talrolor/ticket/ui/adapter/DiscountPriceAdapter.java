/*
 * Lists applied coupons, one row each, with the coupon name and its discount shown as a negative
 * yuan amount; a discount of 10 reads -¥10.
 */
package com.talrolor.ticket.ui.adapter;

import com.talrolor.ticket.R;
import com.talrolor.ticket.ui.coupon.use.bean.CouponBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiscountPriceAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    public DiscountPriceAdapter(int layoutResId, List<CouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean couponBean) {
        helper.setText(R.id.tvName,couponBean.getName());
        helper.setText(R.id.tvDiscountAmount,"-¥"+couponBean.getDiscountPrice());

    }
}
