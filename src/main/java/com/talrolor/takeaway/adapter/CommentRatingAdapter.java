/*
 * Shows one rating category per row. convert writes the category name, then passes the item's
 * count to a custom MyRatingBar as its star value.
 */
package com.talrolor.takeaway.adapter;

import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.takeaway.R;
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
    protected void convert(BaseViewHolder helper, RestaurantsDetailCommentEntity.StarBean item) {
        // The ratingBar view is cast on the next line, so the layout must use MyRatingBar for that
        // id or the cast throws ClassCastException.
        helper.setText(R.id.condition, item.getName());
        ((MyRatingBar) helper.getView(R.id.ratingBar)).setStar(item.getCount());
    }
}
