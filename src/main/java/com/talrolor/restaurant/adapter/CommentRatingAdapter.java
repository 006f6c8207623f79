/*
 * Binds each star-rating entry of a restaurant comment to one list row. It shows the entry's name
 * as a label and passes the entry's count to a custom rating bar as the number of stars to show.
 */
package com.talrolor.restaurant.adapter;

import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.bean.RestaurantsDetailCommentEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentRatingAdapter extends BaseQuickAdapter<RestaurantsDetailCommentEntity.StarBean, BaseViewHolder> {
    public CommentRatingAdapter(int layoutResId, List<RestaurantsDetailCommentEntity.StarBean> data) {
        super(layoutResId, data);
    }

    public CommentRatingAdapter(List<RestaurantsDetailCommentEntity.StarBean> data) {
        super(data);
    }

    public CommentRatingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RestaurantsDetailCommentEntity.StarBean item) {
        helper.setText(R.id.condition, item.getName());
        MyRatingBar bar= (MyRatingBar) helper.getView(R.id.ratingBar);
        // The count goes to the bar unchanged, so the bar decides how it treats counts outside the
        // range it can draw.
        bar.setStar(item.getCount());
    }
}
