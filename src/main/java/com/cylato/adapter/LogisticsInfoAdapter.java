/*
 * Shows each order-info entry of a logistics answer as a title and value pair, with the title in
 * the name view and the description in the value view.
 */
package com.cylato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.LogisticsEntity;

/**
 * A parcel's facts (carrier, number...).
 */
public class LogisticsInfoAdapter extends BaseQuickAdapter<LogisticsEntity.OrderInfoBean, BaseViewHolder> {

    public LogisticsInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsEntity.OrderInfoBean item) {
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.value, item.getDesc());
    }
}
