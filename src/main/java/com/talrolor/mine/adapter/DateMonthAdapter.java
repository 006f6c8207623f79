/*
 * Renders each month entry as a cell whose tvDate text is the month's name; DateAdapter creates
 * one per year row and attaches the click handling.
 */
package com.talrolor.mine.adapter;

import com.talrolor.mine.R;
import com.talrolor.mine.bean.DateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DateMonthAdapter extends BaseQuickAdapter<DateBean.MonthDate, BaseViewHolder> {
    public DateMonthAdapter(int layoutResId, List<DateBean.MonthDate> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateBean.MonthDate item) {
        helper.setText(R.id.tvDate, item.getName());
    }
}
