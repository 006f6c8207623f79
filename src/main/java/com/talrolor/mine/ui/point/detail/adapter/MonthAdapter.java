/*
 * Binds one month-entry row of a point history list: it copies title, date and number from the
 * item, colors the number by status and shows the description line only for some entry types.
 */
package com.talrolor.mine.ui.point.detail.adapter;

import android.view.View;
import android.widget.TextView;

import com.talrolor.mine.R;
import com.talrolor.mine.bean.PointListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MonthAdapter extends BaseQuickAdapter<PointListBean.PointMonthList, BaseViewHolder> {
    public MonthAdapter(int layoutResId, List<PointListBean.PointMonthList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointListBean.PointMonthList item) {
        helper.setText(R.id.tvTitle,item.getName());
        helper.setText(R.id.tvDate,item.getDate());
        TextView textView = helper.getView(R.id.tvDesc);
        TextView tvNumber = helper.getView(R.id.tvNumber);

        // Status 1 uses the Color_CBA258 resource, and every other status, including 0, falls back
        // to white.
        if (item.getStatus()==1){
            tvNumber.setTextColor(mContext.getResources().getColor(R.color.Color_CBA258));
        }else {
            tvNumber.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }
        tvNumber.setText(item.getNumber());

        // Types 3 and 4 use INVISIBLE rather than GONE, so the row keeps the description's space.
        // Other types show the description plus a trailing "  > ", so "Hotel" becomes "Hotel  > ".
        if (item.getType()==3||item.getType()==4){
            textView.setVisibility(View.INVISIBLE);
        }else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getDesc()+"  > ");
        }

    }
}
