/*
 * Binds hotel summary rows for a home list. Each row gets a picture box sized from the screen
 * width, tags merged from the discount and hotel labels, the current price and a struck-through
 * original price, a comment score and a reduction line. The width field is set by the activity
 * constructor or by setWidth and is read on every bind, so rows bound while it is zero get their
 * heights from a zero width. Optional views are shown or hidden in both branches of each check, so
 * a recycled row does not keep another hotel's prices, score or tags.
 */
package com.talrolor.hotel.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.weight.HotelTagGroup;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HotelHomeAdapter extends BaseQuickAdapter<HotelHomeEntity, BaseViewHolder> {

    /**
     * Screen width in pixels. It stays 0 after the first two constructors until setWidth runs.
     */
    int width;

    public HotelHomeAdapter(int layoutResId, List<HotelHomeEntity> data) {
        super(layoutResId, data);
    }

    public HotelHomeAdapter(List<HotelHomeEntity> data) {
        super(data);
    }

    /**
     * Reads the display width once, at construction, from the activity's default display.
     */
    public HotelHomeAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
    }

    /**
     * Re-reads the width from the context's resources and rebinds every row, so the picture
     * heights follow the new width.
     */
    public void setWidth() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelHomeEntity item) {
        TextView tvReducePrice = helper.getView(R.id.reduce_price);
        helper.setText(R.id.title, item.getHotel_name());
        RelativeLayout rlContent = helper.getView(R.id.rlContent);
        LinearLayout.LayoutParams paramsContent = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        // The container and the image both get the width less 32dp, times the same ratio. For
        // example, on a 1080px screen where dip2px(32) returns 96, (1080 - 96) * 0.62390673 gives
        // 613px.
        paramsContent.height = (int) (((width - UnitUtils.dip2px(mContext, 32)) * 0.62390673f));
        rlContent.setLayoutParams(paramsContent);
        ImageView ivImage = helper.getView(R.id.image);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
        params.height = (int) (((width - UnitUtils.dip2px(mContext, 32)) * 0.62390673f));
        ivImage.setLayoutParams(params);
        ImageUtils.loadImgByGlide(mContext, item.getImg(), (ImageView) helper.getView(R.id.image));
        // Discount labels are added first with id "-1", then hotel tags with id "0", so discounts
        // lead the group. A null list from either getter is skipped.
        List<BaseEntity> tags = new ArrayList<>();
        if (item.getDiscount_zh() != null)
            for (String s : item.getDiscount_zh()) {
                tags.add(new BaseEntity("-1", s));
            }
        if (item.getHotel_tags() != null)
            for (String s : item.getHotel_tags()) {
                tags.add(new BaseEntity("0", s));
            }
        HotelTagGroup tagGroup = helper.getView(R.id.tagGroup);
        // An empty merged list hides the tag group entirely. That also changes the reduction
        // line's top margin further down.
        if (tags.size() > 0) {
            tagGroup.setVisibility(View.VISIBLE);
            tagGroup.setTags(tags);
        } else {
            tagGroup.setVisibility(View.GONE);
        }


        TextView tvOldPrice = helper.getView(R.id.oldPrice);
        // Hidden on every bind and shown again only for a real price that has an original price,
        // since a recycled row may still show it.
        tvOldPrice.setVisibility(View.GONE);
        // A price counts as real only when it is non-empty and not the string "0". Otherwise the
        // price view shows a fixed no-rooms message and the view beside it is hidden.
        if (!TextUtils.isEmpty(item.getPrice()) && !item.getPrice().equals("0")) {
            if (!TextUtils.isEmpty(item.getOrigin_price())) {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(mContext.getResources().getString(R.string.cny) + item.getOrigin_price());
                // setFlags replaces all of the paint's flags with the strike-through flag; it does
                // not add to them.
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            helper.setText(R.id.price, mContext.getResources().getString(R.string.cny) + item.getPrice());
            helper.setVisible(R.id.qi, true);
        } else {
            helper.setText(R.id.price, "暂无可预订房型");
            helper.setGone(R.id.qi, false);
        }

        // A null, empty or "0" comment score hides the score view; any other text is shown as it
        // is.
        if (item.getComment_score() == null || item.getComment_score().equals("") || item.getComment_score().equals("0")) {
            helper.setGone(R.id.score, false);
        } else {
            helper.setText(R.id.score, item.getComment_score());
            helper.setVisible(R.id.score, true);
        }
        if (TextUtils.isEmpty(item.getReduce_price())) {
            tvReducePrice.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams paramsReduce = (LinearLayout.LayoutParams) tvReducePrice.getLayoutParams();
            // The reduction line gets a 12dp top margin only when the tag group above it is gone,
            // and none when tags are shown.
            if (tagGroup.getVisibility() == View.GONE) {
                paramsReduce.topMargin = UnitUtils.dip2px(mContext, 12);
            } else {
                paramsReduce.topMargin = UnitUtils.dip2px(mContext, 0);
            }
            tvReducePrice.setLayoutParams(paramsReduce);
            tvReducePrice.setVisibility(View.VISIBLE);
            // The full-width yen sign from the data is swapped for the half-width ¥ before
            // display.
            tvReducePrice.setText(item.getReduce_price().replace("￥", "¥"));

        }
    }
}
