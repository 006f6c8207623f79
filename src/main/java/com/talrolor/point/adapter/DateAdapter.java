/*
 * Shows one row per DateBean, with its name and a nested six-column grid of its month entries
 * bound through DateMonthAdapter. A single selected cell is shared across all nested grids through
 * selectView. Clicking the selected cell clears it, and clicking another cell moves the selection
 * there. After each click the outer listener gets the group name and the cell name, or two empty
 * strings when nothing is selected.
 */
package com.talrolor.point.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.point.bean.DateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 日期适配器
 */

public class DateAdapter extends BaseQuickAdapter<DateBean, BaseViewHolder> {

    /**
     * Selected date text view across every nested grid; null when no cell is selected.
     */
    View selectView;
    /**
     * This class's own OnItemClickListener hides the base class type of the same name, so the
     * nested grid's listener below is written with its full name.
     */
    OnItemClickListener onItemClickListener;

    public DateAdapter(int layoutResId, List<DateBean> data) {
        super(layoutResId, data);
    }

    /**
     * Overloads rather than overrides the base setter, because the parameter is this class's own
     * listener type.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void convert(BaseViewHolder helper, DateBean item) {
        helper.setText(R.id.tvYear, item.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new six-column layout manager is set on every bind, so each row lays out its months
        // six per line.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        // Pixel spacing converted from dp (6 top, 3 left, 3 right), keyed by the names
        // RecycleViewDivider reads.
        HashMap<String, Integer> values = new HashMap<>();
        values.put("top_decoration", UnitUtils.dip2px(mContext, 6));
        values.put("left_decoration", UnitUtils.dip2px(mContext, 3));
        values.put("right_decoration", UnitUtils.dip2px(mContext, 3));
        // The decoration is added only once per row, so a rebound row keeps the same spacing.
        if (recyclerView.getTag(R.id.recyclerView) == null) {
            recyclerView.addItemDecoration(new RecycleViewDivider(values));
            recyclerView.setTag(R.id.recyclerView, Boolean.TRUE);
        }
        // A fresh nested adapter is built on each bind over this group's month list, so click
        // positions index item.getList().
        DateMonthAdapter dateMonthAdapter = new DateMonthAdapter(R.layout.point_item_date_month, item.getList());
        recyclerView.setAdapter(dateMonthAdapter);
        dateMonthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 同样时间反选
                if (view != null) {
                    // The previous cell is deselected first, so at most one cell stays selected
                    // across all grids.
                    if (selectView != null) {
                        selectView.setSelected(false);
                    }
                    TextView tvDate = view.findViewById(R.id.tvDate);
                    // Clicking the already-selected cell: it was just deselected above, so
                    // clearing selectView completes the unselect. For example, tapping the same
                    // cell twice ends with nothing selected and reports "", "".
                    if (selectView == tvDate) {
                        selectView = null;
                    } else {
                        // A different cell was clicked, so it toggles, normally from unselected to
                        // selected, and becomes the shared selection.
                        tvDate.setSelected(!tvDate.isSelected());
                        if (tvDate.isSelected()) {
                            selectView = tvDate;
                        }
                    }
                }
                if (onItemClickListener != null) {
                    if (selectView != null) {
                        onItemClickListener.onItemClick(item.getName(), item.getList().get(position).getName());
                    } else {
                        onItemClickListener.onItemClick("", "");
                    }
                }
            }
        });
    }

    /**
     * Receives the group and cell names of the current selection, or two empty strings after a
     * deselect.
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param year
         * @param date
         */
        void onItemClick(String year, String date);
    }
}
