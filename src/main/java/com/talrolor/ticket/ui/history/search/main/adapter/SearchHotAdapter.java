/*
 * Binds each ActivityBaseBean to a ranked row that shows its one-based position and its title.
 */
package com.talrolor.ticket.ui.history.search.main.adapter;

import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.ActivityBaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * func: 热门搜索
 */
public class SearchHotAdapter extends BaseQuickAdapter<ActivityBaseBean, BaseViewHolder> {

    public SearchHotAdapter(int layoutResId, List<ActivityBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBaseBean item) {
        // getLayoutPosition is zero-based, so the first row shows "1"; appending "" makes the
        // number a String so it is set as text.
        helper.setText(R.id.tvNumber, (helper.getLayoutPosition() + 1) + "");
        helper.setText(R.id.tvName, item.getTitle());
    }
}
