/*
 * Renders restaurant comments as list rows. BaseQuickAdapter calls convert per row, which writes
 * the commenter name, comment date and content text, then loads the commenter icon into the round
 * image view with Picasso.
 */
package com.talrolor.takeaway.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.takeaway.R;
import com.cylato.entity.RestaurantsCommentEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentDetailAdapter extends BaseQuickAdapter<RestaurantsCommentEntity, BaseViewHolder> {

    public CommentDetailAdapter(int layoutResId, List<RestaurantsCommentEntity> data) {
        super(layoutResId, data);
    }

    public CommentDetailAdapter(List<RestaurantsCommentEntity> data) {
        super(data);
    }

    public CommentDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantsCommentEntity item) {
        helper.setText(R.id.commenter, item.getName());
        helper.setText(R.id.time, item.getComment_date());
        helper.setText(R.id.content, item.getContent());
        // The icon loads last, after the three text views are already filled.
        ImageUtils.loadImgByPicasso(mContext, item.getIcon(), (ImageView) helper.getView(R.id.roundImage));
    }
}
