/*
 * Binds one month entry of a points record into a row: title, date and number are copied as text,
 * the number's colour follows status, and the description line depends on type.
 */
package com.talrolor.point.ui.detail.adapter;

import android.view.View;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.point.bean.PointListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MonthAdapter extends BaseQuickAdapter<PointListBean.PointMonthList, BaseViewHolder> {
    public MonthAdapter(int layoutResId, List<PointListBean.PointMonthList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointListBean.PointMonthList item) {

        helper.setText(R.id.tvTitle, item.getName())
        .setText(R.id.tvDate, item.getDate());

       TextView desc = helper.getView(R.id.tvDesc);
       TextView number = helper.getView(R.id.tvNumber);
       // Status 1 picks the accent colour; every other status, including 0, falls back to white.
       if (item.getStatus() == 1) {
            number.setTextColor(mContext.getResources().getColor(R.color.Color_CBA258));
        } else {
            number.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }

        number.setText(item.getNumber());

        // Type 4 hides the description with INVISIBLE, which keeps its space so the row height
        // stays the same; other types show it with a trailing arrow appended.
        if (item.getType() == 4) {
            desc.setVisibility(View.INVISIBLE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText(item.getDesc() + "  > ");
        }
    }
}
