/*
 * Shows the image URLs it is given as thumbnails. It also gets the comment's full image count, so
 * the third cell can overlay a "more" marker when images were left out.
 */
package com.talrolor.comment.ui.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.talrolor_comment.R;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    int commentNum;
    public CommentImgAdapter(int layoutResId,List<String> data,int commentNum) {
        super(layoutResId, data);
        this.commentNum = commentNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageUtils.loadImgByGlide(mContext, item, (ImageView) helper.getView(R.id.image));
        TextView tvMore = helper.getView(R.id.tvMore);
        // For example, with a count of 5 the cell at position 2 shows the marker. With a count of
        // 3 no cell does.
        if(helper.getLayoutPosition()==2&&commentNum>3){
            tvMore.setVisibility(View.VISIBLE);
        }else{
            tvMore.setVisibility(View.GONE);
        }
    }
}
