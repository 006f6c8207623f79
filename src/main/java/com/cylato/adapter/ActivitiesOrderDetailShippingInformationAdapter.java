/*
 * Shows each fact of an activity order as a title line above a description line.
 */
package com.cylato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.ActivitiesOrdersDetailEntity;

/**
 * The order facts of an activity order (number, time, payment...).
 */
public class ActivitiesOrderDetailShippingInformationAdapter extends BaseQuickAdapter<ActivitiesOrdersDetailEntity.DistributionInfoBean, BaseViewHolder> {

    public ActivitiesOrderDetailShippingInformationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesOrdersDetailEntity.DistributionInfoBean item) {
        // Title and description map to the two text views of the shipping information row.
        helper.setText(R.id.shipping_information_title, item.getTitle());
        helper.setText(R.id.shipping_information_subtitle, item.getDesc());
    }
}
