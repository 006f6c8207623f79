/*
 * Binds one restaurant comment per row. It sets the commenter's name, the comment date as text,
 * the comment body and the commenter's icon, which is loaded from its URL into the round image
 * view.
 */
package com.talrolor.restaurant.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.bean.RestaurantsDetailCommentEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RestaurantCommentFAdapter extends BaseQuickAdapter<RestaurantsDetailCommentEntity.CommentsBean,BaseViewHolder> {


    public RestaurantCommentFAdapter(int layoutResId, List<RestaurantsDetailCommentEntity.CommentsBean> data) {
        super(layoutResId, data);
    }

    public RestaurantCommentFAdapter(List<RestaurantsDetailCommentEntity.CommentsBean> data) {
        super(data);
    }

    public RestaurantCommentFAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantsDetailCommentEntity.CommentsBean item) {
        helper.setText(R.id.commenter, item.getName());
        helper.setText(R.id.time, item.getComment_date());
        helper.setText(R.id.content, item.getContent());
        // The icon goes through the shared Picasso helper, which loads it from its URL into the
        // view on every bind.
        ImageUtils.loadImgByPicasso(mContext,item.getIcon(),((ImageView)helper.getView(R.id.roundImage)));
    }
}
