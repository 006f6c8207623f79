/*
 * Lists shipment route entries, each with its remark and accept time. The row at layout position 0
 * is marked as the current step with the theme color and the coloured dot, and every other row
 * gets gray text and the gray dot.
 */
package com.talrolor.store.adapter;

import com.talrolor.store.R;
import com.talrolor.store.bean.LogisticsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 物流轨迹
 */
public class LogisticsTrackingAdapter extends BaseQuickAdapter<LogisticsEntity.RoutesInfoBean, BaseViewHolder> {

    public LogisticsTrackingAdapter(int layoutResId, List<LogisticsEntity.RoutesInfoBean> data) {
        super(layoutResId, data);
    }

    public LogisticsTrackingAdapter(List<LogisticsEntity.RoutesInfoBean> data) {
        super(data);
    }

    public LogisticsTrackingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsEntity.RoutesInfoBean item) {

        helper.setText(R.id.context, item.getRemark());
        helper.setText(R.id.time, item.getAccept_time());
        // Both branches set the text color and both dots, so a recycled row that moves to or from
        // position 0 is fully restyled.
        if (helper.getLayoutPosition() == 0) {
            helper.setTextColor(R.id.context, mContext.getResources().getColor(R.color.theme_color));
            helper.setVisible(R.id.origin, true);
            helper.setGone(R.id.origin_gray, false);
        } else {
            helper.setTextColor(R.id.context, mContext.getResources().getColor(R.color.Color_999999));
            helper.setVisible(R.id.origin_gray, true);
            helper.setGone(R.id.origin, false);
        }
    }
}
