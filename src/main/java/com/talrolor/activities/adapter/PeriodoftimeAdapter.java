/*
 * Shows a time slot's date and remaining places, and hides the go view once the slot is full.
 */
package com.talrolor.activities.adapter;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.PeriodoftimeEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 时间段适配
 */
public class PeriodoftimeAdapter extends BaseQuickAdapter<PeriodoftimeEntity.TimeIntervalBean, BaseViewHolder> {

    public PeriodoftimeAdapter(int layoutResId, List<PeriodoftimeEntity.TimeIntervalBean> data) {
        super(layoutResId, data);
    }

    public PeriodoftimeAdapter(List<PeriodoftimeEntity.TimeIntervalBean> data) {
        super(data);
    }


    public PeriodoftimeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeriodoftimeEntity.TimeIntervalBean item) {

        helper.setText(R.id.date, item.getDate());

        // Only exactly zero counts as full; any other value, negative included, shows the prefix
        // plus the number, e.g. 3 gives "余3", and keeps go visible.
        if (item.getLeft_people() == 0) {
            helper.setVisible(R.id.go, false);
            helper.setText(R.id.num, "额满");
        } else {
            helper.setVisible(R.id.go, true);
            helper.setText(R.id.num, "余" + item.getLeft_people());
        }
    }

}
