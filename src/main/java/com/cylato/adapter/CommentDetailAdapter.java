/*
 * Binds each comment row with a round avatar, the commenter's name, the date and the text.
 */
package com.cylato.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.RestaurantsCommentEntity;
import com.cylato.tools.GlideUtils;

/**
 * The comments on a takeaway restaurant.
 */
public class CommentDetailAdapter extends BaseQuickAdapter<RestaurantsCommentEntity, BaseViewHolder> {

    public CommentDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantsCommentEntity item) {
        // loadCirclePic draws the avatar in the roundImage view; a new GlideUtils is built for
        // every bound row.
        new GlideUtils(mContext).loadCirclePic(mContext, item.getIcon(), (ImageView) helper.getView(R.id.roundImage));
        helper.setText(R.id.commenter, item.getName());
        helper.setText(R.id.time, item.getComment_date());
        helper.setText(R.id.content, item.getContent());
    }
}
