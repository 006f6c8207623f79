/*
 * Binds ActivityItemBean rows for a history list using the same layout fields as
 * ActivitiesAdapter, but draws every row in the ended style whatever its status. The cover is
 * loaded through ImageUtils.loadImageByGlideRound with an 8dp radius rather than a shared
 * transform. An empty tag list makes the tag group INVISIBLE, which keeps its space, instead of
 * handing it an empty list.
 */
package com.talrolor.ticket.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<ActivityItemBean, BaseViewHolder> {

    public HistoryAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, final ActivityItemBean item) {
        ImageView image = helper.getView(R.id.image);
        // The hot-activity mipmap is the placeholder, and the 8dp radius is converted to pixels
        // for the current screen density.
        ImageUtils.loadImageByGlideRound(mContext, item.getImagePathThumb(),
                R.mipmap.act_img_hot, image, UnitUtils.dip2px(mContext, 8));

        LinearLayout llTag = helper.getView(R.id.llTag);
        if (item.getType_dtexts() != null && item.getType_dtexts().length > 0) {
            llTag.setVisibility(View.VISIBLE);
            // Cleared before adding so a reused row does not keep the previous item's labels. The
            // first label gets a 0dp top margin and each later one gets 2dp.
            llTag.removeAllViews();
            for (int i = 0; i < item.getType_dtexts().length; i++) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_tag, null);
                TextView tagName = (TextView) inflate.findViewById(R.id.tvTag);
                tagName.setText(item.getType_dtexts()[i]);
                if (i > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tagName.getLayoutParams();
                    params.topMargin = UnitUtils.dip2px(mContext, 2);
                    tagName.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tagName.getLayoutParams();
                    params.topMargin = UnitUtils.dip2px(mContext, 0);
                    tagName.setLayoutParams(params);
                }
                llTag.addView(inflate);
            }
        } else {
            llTag.setVisibility(View.GONE);
        }

        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvAddress, item.getSiteName());


        TextView tvPrice = helper.getView(R.id.tvPrice);
        // A null or empty price hides both the price and the R.id.tv view next to it. Otherwise
        // both are shown with the price text.
        if (TextUtils.isEmpty(item.getPrice())){
            tvPrice.setVisibility(View.GONE);
            helper.getView(R.id.tv).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv).setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(item.getPrice());
        }


        helper.setText(R.id.tvTime, item.getDate());
        TagGroup tagGroup = helper.getView(R.id.tagGroup);
        // Null or empty tags make the group INVISIBLE. Otherwise each string is wrapped in a
        // BaseEntity and the list is handed to the group.
        if (item.getTags() == null || item.getTags().size() <= 0) {
            tagGroup.setVisibility(View.INVISIBLE);
        }else {
            tagGroup.setVisibility(View.VISIBLE);
            List<BaseEntity> tags = new ArrayList<>();
            if (item.getTags() != null) {
                for (String tag : item.getTags()) {
                    tags.add(new BaseEntity(tag));
                }
                tagGroup.setTags(tags);
            }
        }

        LinearLayout llComment = helper.getView(R.id.llComment);
        // As in ActivitiesAdapter, the comment block is shown only when a score is present.
        if (item.isComment() && !TextUtils.isEmpty(item.getCommentScore())) {
            llComment.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvStar, item.getCommentScore());
            MyRatingBar ratingBar = helper.getView(R.id.ratingBar);
            // Float.parseFloat requires the score to be numeric text whenever the comment block is
            // shown.
            ratingBar.setStar(Float.parseFloat(item.getCommentScore()));
        } else {
            llComment.setVisibility(View.GONE);
        }

        // The end overlay and the grey title and price are applied unconditionally, because the
        // item's status is never read in this adapter.
        helper.getView(R.id.rlEnd).setVisibility(View.VISIBLE);
        helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_999999));
        helper.setTextColor(R.id.tvTitle, mContext.getResources().getColor(R.color.Color_999999));
    }
}
