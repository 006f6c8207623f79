/*
 * Lists logistics order-info entries as label/value pairs, putting each entry's title in R.id.name
 * and its description in R.id.value; the adapter keeps no state of its own.
 */
package com.talrolor.store.adapter;

import com.talrolor.store.R;
import com.talrolor.store.bean.LogisticsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 物流信息
 */
public class LogisticsInfoAdapter extends BaseQuickAdapter<LogisticsEntity.OrderInfoBean, BaseViewHolder> {

    public LogisticsInfoAdapter(int layoutResId, List<LogisticsEntity.OrderInfoBean> data) {
        super(layoutResId, data);
    }

    public LogisticsInfoAdapter(List<LogisticsEntity.OrderInfoBean> data) {
        super(data);
    }

    public LogisticsInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsEntity.OrderInfoBean item) {
        // Both texts are set on every bind, so a recycled row never keeps the previous entry's
        // values.
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.value, item.getDesc());
    }
}
