/*
 * Binds comment image URLs into rows loaded with Picasso, and turns the row at layout position 2
 * into a "more" marker when commentNum exceeds 3.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailCommentImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

      /**
       * Total comment count from the constructor, compared against 3 in convert.
       */
      int  commentNum;
    /**
     * @param layoutResId The layout resource id of each item.  每个Item布局的资源ID
     * @param commentNum 评论总数量
     */
    public DetailCommentImgAdapter(int layoutResId, @Nullable List<String> data, int commentNum) {
        super(layoutResId, data);
        this.commentNum=commentNum;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageUtils.loadImgByPicasso(mContext, item, (ImageView) helper.getView(R.id.image));
        TextView tvView= helper.getView(R.id.tvMore);
        // Visibility is set in both branches because rows are recycled. Example: commentNum 5
        // shows tvMore only at layout position 2, while commentNum 3 hides it everywhere.
        if(helper.getLayoutPosition()==2&&commentNum>3){
            tvView.setVisibility(View.VISIBLE);
        }else {
            tvView.setVisibility(View.GONE);
        }

    }
}
