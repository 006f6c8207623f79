/*
 * Binds each ActivityItemBean to a list row through BaseQuickAdapter.convert. It fills the cover
 * image, type labels, title, site name, price, date, tag group, comment score and a
 * status-dependent look. Most branches set visibility both ways, because row views are reused and
 * a row must not keep the previous item's state. One CornerTransform is built on the first bind
 * and shared by all later rows.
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
import com.talrolor.library.utils.image.CornerTransform;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesAdapter extends BaseQuickAdapter<ActivityItemBean, BaseViewHolder> {

    public ActivitiesAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Built once on the first bind with an 8dp radius converted to pixels, then reused by every
     * later row's Glide request.
     */
    CornerTransform transformation;

    @Override
    protected void convert(BaseViewHolder helper, final ActivityItemBean item) {
        ImageView image = helper.getView(R.id.image);
        if (transformation == null) {
            transformation = new CornerTransform(mContext, UnitUtils.dip2px(mContext, 8));
            transformation.setExceptCorner(true, false, true, true);
        }
        // Loads the thumbnail overridden to 250 by 375 and decoded as RGB_565. It skips the memory
        // cache but caches all variants on disk, and the hot-activity mipmap shows while loading
        // and on failure.
        Glide
            .with(mContext)
            .load(item.getImagePathThumb())
            .placeholder(R.mipmap.act_img_hot)
            .override(250, 375)
            .error(R.mipmap.act_img_hot)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .format(DecodeFormat.PREFER_RGB_565)
            .transform(transformation)
            .into(image);



        LinearLayout llTag = helper.getView(R.id.llTag);
        if (item.getType_dtexts() != null && item.getType_dtexts().length > 0) {
            llTag.setVisibility(View.VISIBLE);
            // Old labels are removed first, since a reused row still holds the children added for
            // its previous item.
            llTag.removeAllViews();
            for (int i = 0; i < item.getType_dtexts().length; i++) {
                // Inflated with no parent, so the cast below depends on tvTag sitting inside a
                // LinearLayout in layout_tag. The first label gets a 0dp top margin and each later
                // one gets 2dp.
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
        // A null or empty price hides both the price text and the R.id.tv view beside it.
        // Otherwise both are shown and the price text is set.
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
        List<BaseEntity> tags = new ArrayList<>();
        // Null tags give an empty list, so a recycled row drops the previous item's tags.
        if (item.getTags() != null) {
            for (String tag : item.getTags()) {
                tags.add(new BaseEntity(tag));
            }
        }
        tagGroup.setTags(tags);

        LinearLayout llComment = helper.getView(R.id.llComment);
        // The score goes straight into Float.parseFloat for the star bar, so it must be numeric
        // text whenever the comment block is shown.
        if (item.isComment() && !TextUtils.isEmpty(item.getCommentScore())) {
            llComment.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvStar, item.getCommentScore());
            MyRatingBar ratingBar = helper.getView(R.id.ratingBar);
            ratingBar.setStar(Float.parseFloat(item.getCommentScore()));
        } else {
            llComment.setVisibility(View.GONE);
        }

        // Hidden at the start of every bind so that only a status 2 item ends up showing it.
        helper.getView(R.id.tvOut).setVisibility(View.GONE);
        // Status 1 shows the end overlay and greys the title and price. Any other status hides the
        // overlay and restores normal colours, and status 2 also shows tvOut. For example, status
        // 0 gets normal colours only, and status 2 gets normal colours plus tvOut.
        if (item.getStatus() == 1) {
            helper.getView(R.id.rlEnd).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvTitle, mContext.getResources().getColor(R.color.Color_999999));
        }else {
            helper.getView(R.id.rlEnd).setVisibility(View.GONE);
            helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_1DB4A3));
            helper.setTextColor(R.id.tvTitle, mContext.getResources().getColor(R.color.Color_58595B));
            if (item.getStatus() == 2) {
                helper.getView(R.id.tvOut).setVisibility(View.VISIBLE);
            }
        }
    }
}
