/*
 * Renders each comment category tab as its name followed by its count in brackets, e.g. name
 * "Good" with count 12 reads Good(12), and marks the chosen tab through the view's selected state.
 */
package com.talrolor.takeaway.ui.comment.list.adapter;

import android.widget.TextView;

import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.CommentBaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentTabAdapter extends BaseQuickAdapter<CommentBaseBean, BaseViewHolder> {
    public CommentTabAdapter(int layoutResId, List<CommentBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBaseBean item) {
        TextView tvTitle = helper.getView(R.id.tvNum);
        // Selection comes from the bean, so choosing another tab means updating isSelect and
        // binding the rows again.
        tvTitle.setSelected(item.isSelect());
        tvTitle.setText(item.getName() + "(" + item.getCount() + ")");
    }
}
