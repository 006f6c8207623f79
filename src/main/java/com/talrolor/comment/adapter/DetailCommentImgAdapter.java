/*
 * Shows a comment's image thumbnails, loading each string through ImageUtils into the row's image
 * view. When commentNum is above 3, a "more" label appears on the third thumbnail.
 */
package com.talrolor.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.talrolor_comment.R;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailCommentImgAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

    /**
     * Set once at construction and only compared against 3 in convert.
     */
    int commentNum;

    public DetailCommentImgAdapter(int layoutResId, List<String> list,int commentNum) {
        super(layoutResId, list);
        this.commentNum = commentNum;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageUtils.loadImgByGlide(mContext, item, (ImageView) holder.getView(R.id.image));
        TextView tvMore = holder.getView(R.id.tvMore);
        // Position 2 is the third row. With commentNum 5 only that row shows tvMore, while
        // commentNum 3 hides it everywhere. The else branch resets recycled rows.
        if(holder.getLayoutPosition()==2&&commentNum>3){
            tvMore.setVisibility(View.VISIBLE);
        }else{
            tvMore.setVisibility(View.GONE);
        }
    }
}
