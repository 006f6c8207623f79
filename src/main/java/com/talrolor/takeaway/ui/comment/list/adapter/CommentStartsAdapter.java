/*
 * Shows each rating category as a title with a non-clickable star bar whose value comes from the
 * item's count.
 */
package com.talrolor.takeaway.ui.comment.list.adapter;

import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.CommentBaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentStartsAdapter extends BaseQuickAdapter<CommentBaseBean, BaseViewHolder> {


    public CommentStartsAdapter(int layoutResId, List<CommentBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBaseBean item) {

        helper.setText(R.id.title, item.getName());
        MyRatingBar ratingBar = helper.getView(R.id.ratingBar);
        ratingBar.setClickable(false);
        // The same count field that CommentTabAdapter prints in brackets is used here as the star
        // value.
        ratingBar.setStar(item.getCount());
    }
}
