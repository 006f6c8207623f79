/*
 * Binds one comment image per grid cell with Glide, and shows a "more" label on the third cell
 * when the comment has more than three images.
 */
package com.talrolor.takeaway.ui.comment.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Total image count of the comment, not the size of the shown list: with 5 images the list
     * holds 3 but commentNum is 5, so tvMore shows at layout position 2.
     */
    int commentNum;

    public CommentImgAdapter(int layoutResId, List<String> data, int commentNum) {
        super(layoutResId, data);
        this.commentNum = commentNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageUtils.loadImgByGlide(mContext, item, R.mipmap.icon_image_loading, (ImageView) helper.getView(com.talrolor.takeaway.R.id.take_away_image));

        TextView tvMore = helper.getView(com.talrolor.takeaway.R.id.tvMore);
        if (helper.getLayoutPosition() == 2 && commentNum > 3){
            tvMore.setVisibility(View.VISIBLE);
        }else {
            tvMore.setVisibility(View.GONE);
        }
    }
}
