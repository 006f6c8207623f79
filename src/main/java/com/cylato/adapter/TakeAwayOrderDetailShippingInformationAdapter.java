/*
 * Lists the DistributionInfoBean entries of an order detail, one row each, with the title as the
 * heading and the description as the subtitle. The three constructors only forward to
 * BaseQuickAdapter, and the adapter keeps no state of its own.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.cylato.entity.TakeAwayOrdersDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TakeAwayOrderDetailShippingInformationAdapter extends BaseQuickAdapter<TakeAwayOrdersDetailEntity.DistributionInfoBean,BaseViewHolder> {
    public TakeAwayOrderDetailShippingInformationAdapter(int layoutResId, @Nullable List<TakeAwayOrdersDetailEntity.DistributionInfoBean> data) {
        super(layoutResId, data);
    }

    public TakeAwayOrderDetailShippingInformationAdapter(@Nullable List<TakeAwayOrdersDetailEntity.DistributionInfoBean> data) {
        super(data);
    }

    public TakeAwayOrderDetailShippingInformationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeAwayOrdersDetailEntity.DistributionInfoBean item) {
        // Both text views are rewritten on each bind, so a recycled row never keeps the previous
        // entry's text.
        helper.setText(R.id.shipping_information_title, item.getTitle());
        helper.setText(R.id.shipping_information_subtitle, item.getDesc());
    }
}
