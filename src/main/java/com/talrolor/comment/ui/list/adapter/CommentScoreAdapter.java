/*
 * Binds each score entry's name and its score count into the row's two text views.
 */
package com.talrolor.comment.ui.list.adapter;

import com.talrolor.talrolor_comment.R;
import com.talrolor.comment.bean.CommentScoreBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommentScoreAdapter extends BaseQuickAdapter<CommentScoreBean, BaseViewHolder> {
    public CommentScoreAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentScoreBean item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvStart, item.getScore_count());
    }
}
