/*
 * Shows each distribution-info entry of an order as a row, with its title and description in two
 * text views.
 */
package com.talrolor.activities.adapter;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.ActivitiesOrdersDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivitiesOrderDetailShippingInformationAdapter extends BaseQuickAdapter<ActivitiesOrdersDetailEntity.DistributionInfoBean, BaseViewHolder> {

    public ActivitiesOrderDetailShippingInformationAdapter(int layoutResId, List<ActivitiesOrdersDetailEntity.DistributionInfoBean> data) {
        super(layoutResId, data);
    }

    public ActivitiesOrderDetailShippingInformationAdapter(List<ActivitiesOrdersDetailEntity.DistributionInfoBean> data) {
        super(data);
    }

    public ActivitiesOrderDetailShippingInformationAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Both texts are set on every bind, so a recycled row never keeps text from an earlier entry.
     */
    @Override
    protected void convert(BaseViewHolder helper, ActivitiesOrdersDetailEntity.DistributionInfoBean item) {
        helper.setText(R.id.shipping_information_title,item.getTitle());
        helper.setText(R.id.shipping_information_subtitle,item.getDesc());
    }
}
