/*
 * Binds venue list rows: name, image, navigation label, star rating, type tags and text colors
 * chosen by the venue's state. On each bind, convert writes these views from the entity, so a
 * recycled row keeps only what a branch leaves untouched. Taps on the navigation label reach
 * onNavClickListener with the row's current layout position. The listener must be set before rows
 * bind, because the click handler is attached only when the listener is non-null.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.library.weight.TagGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<PlayFreelyListEntity, BaseViewHolder> {
    public ClassifyAdapter(int layoutResId, @Nullable List<PlayFreelyListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PlayFreelyListEntity item) {
        helper.setText(R.id.play_freely_item_name, item.getName());
        ImageUtils.loadImgByGlide(mContext, item.getImage(), R.mipmap.icon_image_loading, (ImageView) helper.getView(R.id.play_freely_item_image));
        TagGroup tagGroup = helper.getView(R.id.play_freely_item_tags);
        helper.setText(R.id.tvNavigation, item.getNavigation_name());
        TextView tvNavigation = helper.getView(R.id.tvNavigation);
        // The handler is attached only if a listener was set before this bind; setting one later
        // affects only rows bound afterwards.
        if (onNavClickListener != null) {
            tvNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNavClickListener.onCLick(helper.getLayoutPosition());
                }
            });
        }
        LinearLayout llStarts = helper.getView(R.id.llStarts);
        // The stars row is hidden when is_allow_comment is true and shown, with score and comment
        // count, when it is false.
        if (item.getIs_allow_comment()) {
            llStarts.setVisibility(View.GONE);
        } else {
            llStarts.setVisibility(View.VISIBLE);
            MyRatingBar ratingBar = helper.getView(R.id.ratingBar);
            // The score string must parse as an integer, or parseInt throws NumberFormatException.
            // Scores above 5 clamp to 5 and a score of 0 becomes 4; for example, "7" shows 5 stars
            // and "0" shows 4.
            int starCount = Integer.parseInt(item.getComment_details().getScore());
            if (starCount > 5) {
                starCount = 5;
            }
            if (starCount == 0) {
                starCount = 4;
            }
            // A negative score skips setStar, which leaves the bar with whatever stars it already
            // had.
            if (starCount > 0) {
                ratingBar.setStar(starCount);
            }
            // The comment count is shown in the tvSocre view.
            helper.setText(R.id.tvSocre, item.getComment_details().getComment_count());
        }

//        0全部暂停 1开启 2全部开启
        switch (item.getState()) {
            // State 0 grays out the text and shows the closed label; states 1 and 2 restore normal
            // colors and hide it. Unknown values leave the recycled row's colors unchanged.
            case 0:
                helper.setTextColor(R.id.play_freely_item_name, mContext.getResources().getColor(R.color.Color_999999));
                helper.setTextColor(R.id.tvSocre, mContext.getResources().getColor(R.color.Color_999999));
                helper.setTextColor(R.id.tvNavigation, mContext.getResources().getColor(R.color.Color_999999));
                tagGroup.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
                helper.setVisible(R.id.tvClose, true);
                break;
            case 1:
            case 2:
                helper.setTextColor(R.id.play_freely_item_name, mContext.getResources().getColor(R.color.Color_58595B));
                helper.setTextColor(R.id.tvSocre, mContext.getResources().getColor(R.color.Color_58595B));
                helper.setTextColor(R.id.tvNavigation, mContext.getResources().getColor(R.color.Color_1DB4A3));
                tagGroup.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
                helper.setVisible(R.id.tvClose, false);
                break;
            default:
                break;
        }

        // Each type string becomes a BaseEntity for the TagGroup, keeping the order returned by
        // getType.
        List<BaseEntity> list = new ArrayList();
        if (item.getType() != null) {
            // No type gives an empty list, so a recycled row drops the previous item's tags.
            for (String tag : item.getType()) {
                list.add(new BaseEntity(tag));
            }
        }
        tagGroup.setTags(list);
    }

    /**
     * Optional; while it is null, navigation labels get no click handler.
     */
    onNavClickListener onNavClickListener;

    public void setOnNavClickListener(ClassifyAdapter.onNavClickListener onNavClickListener) {
        this.onNavClickListener = onNavClickListener;
    }


    public interface onNavClickListener {
        /**
         * pos is the row's layout position at the moment of the click.
         */
        void onCLick(int pos);
    }
}
