/*
 * Binds PlayFreelyListEntity venues to list rows. Each row gets a name, an image with a loading
 * placeholder, a navigation label, a star-rating block, open or closed styling, and tags built
 * from the type strings. Rows are recycled, so the name, label and tags are reset on every bind,
 * while the rating and state styling are set only in some branches. A tap on the navigation label
 * reports the row's position to onNavClickListener, if one was set.
 */
package com.talrolor.venue.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.venue.entity.PlayFreelyListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<PlayFreelyListEntity, BaseViewHolder> {

    /**
     * 导航接口
     */
    onNavClickListener onNavClickListener;




    public ClassifyAdapter(int layoutResId, List<PlayFreelyListEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, PlayFreelyListEntity item) {
        helper.setText(R.id.play_freely_item_name, item.getName());
        ImageUtils.loadImgByGlide(mContext, item.getImage(), R.mipmap.icon_image_loading, (ImageView) helper.getView(R.id.play_freely_item_image));

        TagGroup tagGroup = helper.getView(R.id.play_freely_item_tags);

        // An empty name is written as "" so that a recycled row does not keep the previous venue's
        // label.
        if (!TextUtils.isEmpty(item.getNavigation_name())) {
            helper.setText(R.id.tvNavigation, item.getNavigation_name());
        } else {
            helper.setText(R.id.tvNavigation, "");
        }

        TextView tvNavigation = helper.getView(R.id.tvNavigation);
        // The listener is checked at bind time. If it is set after rows are bound, only rows bound
        // later get the click handler.
        if (onNavClickListener != null) {
            tvNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the current layout even if
                    // items moved after binding.
                    onNavClickListener.onCLick(helper.getLayoutPosition());

                }
            });
        }

        LinearLayout llStarts = helper.getView(R.id.llStarts);
        // True only when is_allow_comment is 2, and then the rating block is hidden. In every
        // other case the block is shown, and comment_details must not be null because its score is
        // read.
        if (item.getIs_allow_comment()) {
            llStarts.setVisibility(View.GONE);
        } else {
            llStarts.setVisibility(View.VISIBLE);
            MyRatingBar ratingBar = helper.getView(R.id.ratingBar);
            float scroll = 0;
            scroll = item.getComment_details().getScore();
            // A score of 7.2 becomes 5, 0 becomes 4 (so an unscored venue shows four stars), and
            // 3.5 stays 3.5. A negative score skips setStar and keeps whatever stars the recycled
            // view had.
            if (scroll > 5) scroll = 5;
            if (scroll == 0) scroll = 4;
            if (scroll > 0) {
                ratingBar.setStar(scroll);
            }
            // The comment count is shown as the server gave it, because it is already a string.
            helper.setText(R.id.tvSocre, item.getComment_details().getComment_count());
        }


        ImageView imageViewTag = helper.getView(R.id.imageViewTag);

        // 0全部暂停 1开启 2全部开启: state 0 grays the row, states 1 and 2 restyle it as open; any
        // other value, including the entity default of -1, leaves the colours and icons from the
        // recycled view.
        switch (item.getState()) {
            case 0:
                helper.setTextColor(R.id.play_freely_item_name, mContext.getResources().getColor(R.color.Color_999999));
                helper.setTextColor(R.id.tvSocre, mContext.getResources().getColor(R.color.Color_999999));
                helper.setTextColor(R.id.tvNavigation, mContext.getResources().getColor(R.color.Color_999999));
                tagGroup.setTextColor(mContext.getResources().getColor(R.color.Color_999999));

                helper.setVisible(R.id.tvClose, true);
                imageViewTag.setImageResource(R.mipmap.venue_icon_close);
                break;
            //1开启 2全部开启
            case 1:
            case 2:

                helper.setTextColor(R.id.play_freely_item_name, mContext.getResources().getColor(R.color.Color_58595B));
                helper.setTextColor(R.id.tvSocre, mContext.getResources().getColor(R.color.Color_58595B));
                helper.setTextColor(R.id.tvNavigation, mContext.getResources().getColor(R.color.Color_1DB4A3));
                tagGroup.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));

                helper.setVisible(R.id.tvClose, false);
                // While open, a business_status of 0 shows the opening icon and any other value
                // shows the closed icon.
                if (item.getBusiness_status() == 0) {
                    imageViewTag.setImageResource(R.mipmap.venue_icon_opening);
                } else {
                    imageViewTag.setImageResource(R.mipmap.venue_icon_close);
                }
                break;
        }


        // A fresh list is built on every bind so that the tags always match the current item.
        List<BaseEntity> list = new ArrayList<>();

        // A null type array gives an empty list, so a recycled row drops the previous venue's tags.
        if (item.getType() != null) {
            for (String type : item.getType()) {
                list.add(new BaseEntity(type));
            }
        }
        tagGroup.setTags(list);

    }


    public void setOnNavClickListener(ClassifyAdapter.onNavClickListener onNavClickListener) {
        this.onNavClickListener = onNavClickListener;
    }

    /**
     * Receives the layout position of the row whose navigation label was tapped.
     */
    public interface onNavClickListener {
        void onCLick(int position);
    }


}
