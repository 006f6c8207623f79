/*
 * Renders restaurant comments one row per comment, filling in the commenter name, comment date and
 * text. It then loads the commenter icon into a circular image view through
 * GlideUtils.loadCirclePic.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cylato.R;
import com.cylato.entity.RestaurantsDetailCommentEntity;
import com.cylato.tools.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RestaurantCommentFAdapter extends BaseQuickAdapter<RestaurantsDetailCommentEntity.CommentsBean, BaseViewHolder> {
    public RestaurantCommentFAdapter(int layoutResId, @Nullable List<RestaurantsDetailCommentEntity.CommentsBean> data) {
        super(layoutResId, data);
    }

    public RestaurantCommentFAdapter(@Nullable List<RestaurantsDetailCommentEntity.CommentsBean> data) {
        super(data);
    }

    public RestaurantCommentFAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantsDetailCommentEntity.CommentsBean item) {
        helper.setText(R.id.commenter,item.getName());
        helper.setText(R.id.time,item.getComment_date());
        helper.setText(R.id.content,item.getContent());
        // A new GlideUtils is built on every bind from mContext, the context the adapter framework
        // supplies, so no loader is kept between rows.
        GlideUtils glideUtils =new GlideUtils(mContext);
        glideUtils.loadCirclePic(mContext,item.getIcon(),(ImageView)helper.getView(R.id.roundImage));
    }

}
