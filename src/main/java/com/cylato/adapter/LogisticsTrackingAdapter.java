/*
 * Shows each route entry of a logistics answer as one row, with its time beside its description,
 * in the order the list gives them.
 */
package com.cylato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.LogisticsEntity;

/**
 * A parcel's route, one stop a row.
 */
public class LogisticsTrackingAdapter extends BaseQuickAdapter<LogisticsEntity.RoutesInfoBean, BaseViewHolder> {

    public LogisticsTrackingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsEntity.RoutesInfoBean item) {
        helper.setText(R.id.time, item.getTime());
        helper.setText(R.id.content, item.getDesc());
    }
}
