/*
 * Binds one food cell in a restaurant's horizontal food list. Every cell gets the width passed in,
 * and its image height is derived from that width. A restaurant-level booking status given to the
 * constructor greys every cell and overrides each food's own booking-time text. A food that is
 * only outside its booking time is greyed and shows its own time. The price and an optional
 * struck-through original price are set last.
 */
package com.talrolor.takeaway.ui.search.list.resultlist.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchListFoodAdapter extends BaseQuickAdapter<RestaurantFoodEntity, BaseViewHolder> {

    /**
     * Cell width in pixels, computed by SearchListAdapter from the screen width.
     */
    int     width;
    private boolean booking_status;
    private String  booking_status_zh;

    public SearchListFoodAdapter(int layoutResId, List<RestaurantFoodEntity> data, int width, boolean booking_status, String booking_status_zh) {
        super(layoutResId, data);
        this.width = width;
        this.booking_status = booking_status;
        this.booking_status_zh = booking_status_zh;
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantFoodEntity item) {

        RelativeLayout rlContent = helper.getView(R.id.rlContent);
        // Replaces the cell's layout params on every bind, so the fixed width holds even in
        // recycled cells.
        rlContent.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView imageView = helper.getView(R.id.imageView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The image is 8dp shorter than the cell is wide. For example, a width of 235 and
        // dip2px(8) = 24 give a height of 211 px.
        layoutParams.height = width - UnitUtils.dip2px(mContext, 8f);
        imageView.setLayoutParams(layoutParams);;

        // An empty image URL clears the recycled cell's image, and cancels a load still running
        // for the previous food.
        if (!TextUtils.isEmpty(item.getImage())) {
            ImageUtils.loadImgByGlideWithRound(mContext, item.getImage(), helper.getView(R.id.imageView), UnitUtils.dip2px(mContext, 4f));
        } else {
            Glide.with(mContext).clear(imageView);
        }
        TextView labelView = helper.getView(R.id.label_name);
        if (!TextUtils.isEmpty(item.getLabel())) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(item.getLabel());
        } else {
            labelView.setVisibility(View.GONE);
        }

        // Either flag greys the cell. The restaurant's status text wins over the food's
        // booking-time text when both apply.
        if (item.getIs_booking_time() || booking_status) {
            helper.setVisible(R.id.ivAlpha, true);
            helper.setVisible(R.id.tvStatus, true);
            if (booking_status) {
                helper.setText(R.id.tvStatus, booking_status_zh);
            } else {
                helper.setText(R.id.tvStatus, item.getBooking_time_zh());
            }
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_999999));
        } else {
            helper.setVisible(R.id.ivAlpha, false);
            helper.setVisible(R.id.tvStatus, false);
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_58595B));
            helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_58595B));
        }

        helper.setText(R.id.tvPrice, "¥" + item.getPrice());

        helper.setText(R.id.tvName, item.getName());

        // The struck-through original price is set only when one exists. Otherwise the text is
        // cleared so a recycled view does not show an earlier food's price.
        if (!TextUtils.isEmpty(item.getOriginal_price())) {
            TextView textView = helper.getView(R.id.textView);
            // setFlags replaces the paint flags with strike-through plus anti-aliasing on this
            // view.
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //删除线
            textView.setText("¥" + item.getOriginal_price());
        } else {
            helper.setText(R.id.textView, "");
        }
    }
}
