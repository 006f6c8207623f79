/*
 * Binds each comment to a row: the commenter's icon, loaded round through GlideUtils, their name,
 * the creation time as the server sent it, and the comment text.
 */
package com.cylato.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.MallCommentListEntity;
import com.cylato.tools.GlideUtils;

/**
 * Comments on a mall product.
 */
public class MallCommentAdapter extends BaseQuickAdapter<MallCommentListEntity, BaseViewHolder> {

    public MallCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallCommentListEntity item) {
        new GlideUtils(mContext).loadCirclePic(mContext, item.getIcon(), (ImageView) helper.getView(R.id.roundImage));
        helper.setText(R.id.commenter, item.getName());
        helper.setText(R.id.time, item.getCreated_at());
        helper.setText(R.id.content, item.getContent());
    }
}
