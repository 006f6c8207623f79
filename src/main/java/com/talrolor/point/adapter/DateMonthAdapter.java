/*
 * Binds each month entry's name into a grid cell's tvDate view. Click handling and selection state
 * are left to whoever sets a listener on it, as DateAdapter does.
 */
package com.talrolor.point.adapter;

import com.talrolor.coupon.R;
import com.talrolor.point.bean.DateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 日期月份适配器
 */

public class DateMonthAdapter extends BaseQuickAdapter<DateBean.MonthDate, BaseViewHolder> {

    public DateMonthAdapter(int layoutResId, List<DateBean.MonthDate> data) {
        super(layoutResId, data);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void convert(BaseViewHolder helper, DateBean.MonthDate item) {
        helper.setText(R.id.tvDate, item.getName());
    }

}
