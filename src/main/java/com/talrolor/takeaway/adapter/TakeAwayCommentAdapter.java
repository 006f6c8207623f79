/*
 * Shows rating rows, each with a title and a MyRatingBar whose stars come from the item's count.
 * Rating changes are written back into that same item, so the data list holds the user's ratings.
 */
package com.talrolor.takeaway.adapter;

import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.CommentBaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>
 *     评价
 * </p>
 */
public class TakeAwayCommentAdapter extends BaseQuickAdapter<CommentBaseBean, BaseViewHolder> {
    public TakeAwayCommentAdapter(int layoutResId, List<CommentBaseBean> data) {
        super(layoutResId, data);
    }

    public TakeAwayCommentAdapter(List<CommentBaseBean> data) {
        super(data);
    }

    public TakeAwayCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBaseBean item) {
        helper.setText(R.id.title,item.getName());
        MyRatingBar myRatingBar=  helper.getView(R.id.ratingBar);
        myRatingBar.setStar(item.getCount());
        // The listener is replaced on every bind, so a recycled bar only writes into the item it
        // is showing now.
        myRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float rating is cut down to an int, so a rating of 3.5 is stored as 3.
                item.setCount((int) RatingCount);
            }
        });
    }
}
