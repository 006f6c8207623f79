/*
 * Binds venues to list rows for BaseQuickAdapter. For each row, convert sets the name, image and
 * navigation text, and a star rating block. It picks colors and an icon from the venue state and
 * business status. It also fills the type tags and sets a top margin that is zero only for the
 * first row. A navigation click listener, if set before binding, is attached to each bound row and
 * receives that row's layout position.
 */
package com.talrolor.venue.activity.classify.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.library.weight.TagGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<VenueEntity, BaseViewHolder> {


    public ClassifyAdapter(int layoutResId, List<VenueEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VenueEntity item) {

        helper.setText(R.id.play_freely_item_name, item.getName());
        ImageUtils.loadImgByGlide(mContext, item.getImage(), R.mipmap.icon_image_loading, helper.getView(R.id.play_freely_item_image));
        TagGroup tagGroup = helper.getView(R.id.play_freely_item_tags);

        // An empty name clears the text, so a reused row does not keep another venue's label; a
        // name such as Gate is shown as Gate >.
        if (!TextUtils.isEmpty(item.getNavigation_name())) {
            helper.setText(R.id.tvNavigation, item.getNavigation_name() + " >");
        } else {
            helper.setText(R.id.tvNavigation, "");
        }
        TextView tvNavigation = helper.getView(R.id.tvNavigation);
        // The listener is attached only if one was set before this row was bound. It reads the
        // layout position at click time rather than capturing it during binding.
        if (onNavClickListener != null) {
            tvNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavClickListener.onCLick(helper.getLayoutPosition());
                }
            });
        }

        LinearLayout llStarts = helper.getView(R.id.llStarts);
        // When getIs_allow_comment is true, the rating block is hidden; otherwise the score and
        // the comment count are shown.
        if (item.getIs_allow_comment()) {
            llStarts.setVisibility(View.GONE);
        } else {
            llStarts.setVisibility(View.VISIBLE);
            MyRatingBar ratingBar = helper.getView(R.id.ratingBar);
            float score = item.getComment_details().getScore();
            // The score is capped at 5, and a score of 0 is shown as 4, so 7.5 gives 5 stars and 0
            // gives 4. A negative score skips setStar and leaves the bar as it was.
            if (score > 5) {
                score = 5;
            }
            if(score==0){
                score=4;
            }
            if (score > 0) {
                ratingBar.setStar(score);
            }
            helper.setText(R.id.tvSocre, item.getComment_details().getComment_count());
        }

        ImageView imageViewTag = helper.getView(R.id.imageViewTag);
        // 0全部暂停 1开启 2全部开启: state 0 is grayed, states 1 and 2 are styled as open; any other
        // value keeps the colors and icon of a recycled row.
        switch (item.getState()) {
            case 0:
                helper.setTextColor(R.id.play_freely_item_name, mContext.getResources().getColor(R.color.Color_999999));
                helper.setTextColor(R.id.tvSocre, mContext.getResources().getColor(R.color.Color_999999));
                helper.setTextColor(R.id.tvNavigation, mContext.getResources().getColor(R.color.Color_999999));
                tagGroup.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
                helper.setVisible(R.id.tvClose, true);
                imageViewTag.setImageResource(R.mipmap.venue_icon_close);
                break;
            case 1:
            case 2:
                helper.setTextColor(R.id.play_freely_item_name, mContext.getResources().getColor(R.color.Color_58595B));
                helper.setTextColor(R.id.tvSocre, mContext.getResources().getColor(R.color.Color_58595B));
                helper.setTextColor(R.id.tvNavigation, mContext.getResources().getColor(R.color.Color_1DB4A3));
                tagGroup.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
                helper.setVisible(R.id.tvClose, false);
                // While open, only business status 0 shows the opening icon; any other value
                // shows the closed icon.
                if (item.getBusiness_status() == 0) {
                    imageViewTag.setImageResource(R.mipmap.venue_icon_opening);
                } else {
                    imageViewTag.setImageResource(R.mipmap.venue_icon_close);
                }
                break;
        }


        // setTags is called once per tag with the growing list, so the last call holds them all;
        // tags a and b give [a] and then [a, b]. A null or empty type array hides the group
        // instead.
        List<BaseEntity> baseTags = new ArrayList<>();
        if (item.getType() != null && item.getType().length > 0) {
            tagGroup.setVisibility(View.VISIBLE);
            for (String tags : item.getType()) {
                baseTags.add(new BaseEntity(tags));
                tagGroup.setTags(baseTags);
            }
        } else {
            tagGroup.setVisibility(View.GONE);
        }

        RelativeLayout rl_ite_bg = helper.getView(R.id.rlContent); //需要设置边距的白色背景
        RelativeLayout.LayoutParams rl_item_lp = (RelativeLayout.LayoutParams) rl_ite_bg.getLayoutParams();
        //获取paramas参数
        RelativeLayout rlImage = helper.getView(R.id.rlImage);
        RelativeLayout.LayoutParams rl_item_img = (RelativeLayout.LayoutParams) rlImage.getLayoutParams();
        // Only the row at layout position 0 has no top margin. Every other row gets 19 dp,
        // converted to pixels, on both the content background and the image container.
        if (helper.getLayoutPosition() == 0) {
            rl_item_img.topMargin = 0;
            rl_item_lp.topMargin = 0;
        } else {
            rl_item_img.topMargin = UnitUtils.dip2px(mContext, 19);
            rl_item_lp.topMargin = UnitUtils.dip2px(mContext, 19);

        }
        rlImage.setLayoutParams(rl_item_img); //设置paramas生效
        rl_ite_bg.setLayoutParams(rl_item_lp); //设置paramas生效

    }


    /**
     * A new listener affects only rows bound afterwards, since convert attaches it while binding.
     */
    public void setOnNavClickListener(ClassifyAdapter.onNavClickListener onNavClickListener) {
        this.onNavClickListener = onNavClickListener;
    }

    onNavClickListener onNavClickListener;

    /**
     * Callback for taps on a row's navigation text; p is that row's adapter layout position.
     */
    public interface onNavClickListener {
        void onCLick(int p);
    }
}
