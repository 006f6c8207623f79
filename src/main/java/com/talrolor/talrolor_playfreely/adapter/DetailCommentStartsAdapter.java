/*
 * Shows per-category star ratings for comments: each Start item's name goes to the title, and its
 * count sets the stars of a MyRatingBar.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.support.annotation.Nullable;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.CommentStarsBean;
import com.talrolor.library.weight.MyRatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailCommentStartsAdapter extends BaseQuickAdapter<CommentStarsBean.Start, BaseViewHolder> {
    public DetailCommentStartsAdapter(int layoutResId, @Nullable List<CommentStarsBean.Start> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentStarsBean.Start item) {
        helper.setText(R.id.title, item.getName());
        MyRatingBar ratingBar = helper.getView(R.id.ratingBar);
        // Clickable is set to false on every bind so the bar only displays the rating.
        ratingBar.setClickable(false);
        ratingBar.setStar(item.getCount());
    }
}
