/*
 * Adapter that binds each year row: it sets the year label and fills a nested six-column grid of
 * months through a DateMonthAdapter. Taps on a month are reported to the outer listener as the
 * year name and the month name. A single selectView field, shared by all rows, remembers the last
 * tapped date view, so only one date is marked selected across every year's grid.
 */
package com.talrolor.mine.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.bean.DateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class DateAdapter extends BaseQuickAdapter<DateBean, BaseViewHolder> {

    /**
     * Optional; when it is null, taps still update the selection highlight.
     */
    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String year, String date);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DateAdapter(int layoutResId, List<DateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateBean item) {
        helper.setText(R.id.tvYear, item.getName());
        RecyclerView rv = helper.getView(R.id.recyclerView);
        // The nested grid and adapter are rebuilt on every bind. addItemDecoration adds to
        // existing ones, so the divider is added only once per recycled row view.
        rv.setLayoutManager(new GridLayoutManager(mContext, 6));
        // Divider spacing is converted from dp to pixels, with 6dp above each cell and 3dp on each
        // side.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", UnitUtils.dip2px(mContext, 6));
        map.put("left_decoration", UnitUtils.dip2px(mContext, 3));
        map.put("right_decoration", UnitUtils.dip2px(mContext, 3));
        if (rv.getTag() == null) {
            rv.addItemDecoration(new RecycleViewDivider(map));
            rv.setTag(Boolean.TRUE);
        }
        DateMonthAdapter monthAdapter = new DateMonthAdapter(R.layout.mine_item_date_month, item.getList());
        rv.setAdapter(monthAdapter);
        monthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view != null) {
                    // The previous selection may belong to another year's grid, so it is cleared
                    // through the shared field rather than per row.
                    if (selectView != null)
                        selectView.setSelected(false);
                    selectView = view.findViewById(R.id.tvDate);
                    selectView.setSelected(true);
                }
                // i indexes item.getList(), the same list given to monthAdapter, so it maps
                // straight to the tapped month.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(item.getName(), item.getList().get(i).getName());
            }
        });
    }

    /**
     * Holds the tvDate view last marked selected; it is null until the first tap.
     */
    View selectView;
}
