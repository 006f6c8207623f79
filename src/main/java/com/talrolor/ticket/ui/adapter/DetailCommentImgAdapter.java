/*
 * Shows comment thumbnails in a grid, one image per cell. It marks the third cell with a more
 * label when the comment has more images than are listed.
 */
package com.talrolor.ticket.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.ticket.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailCommentImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    

    int commentNum;

    public DetailCommentImgAdapter(int layoutResId, List<String> data, int commentNum) {
        super(layoutResId, data);
        this.commentNum = commentNum;

    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageUtils.loadImgByGlide(mContext, item, (ImageView) helper.getView(R.id.image));
        TextView tvMore = helper.getView(R.id.tvMore);
        // Position 2 is the third cell. With commentNum 5 it shows tvMore, while with 3 or fewer
        // images no cell does.
        if (helper.getLayoutPosition() == 2 && commentNum > 3) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
    }
}
