/*
 * Lists comment rating categories. Each row shows the category's name and a non-clickable
 * MyRatingBar set to the category's count as its number of stars.
 */
package com.talrolor.venue.adapter;

import android.support.annotation.Nullable;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.talrolor_playfreely.entity.CommentStarsBean;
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

        MyRatingBar myRatingBar = helper.getView(R.id.ratingBar);
        myRatingBar.setClickable(false);
        // getCount is passed to setStar as it is, with no rounding or range check here.
        myRatingBar.setStar(item.getCount());

    }
}
