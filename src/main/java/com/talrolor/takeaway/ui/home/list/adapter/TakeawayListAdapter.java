/*
 * Binds each RestaurantBean to a list row: text fields, a rounded image and a tag group built from
 * the item's type strings. screenType switches the delivery price on for mode 1 and off otherwise,
 * and booking_status greys the row out and shows a status overlay. Every branch sets its text or
 * visibility explicitly, because row views are recycled and would otherwise keep values from an
 * earlier item.
 */
package com.talrolor.takeaway.ui.home.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.RestaurantBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TakeawayListAdapter extends BaseQuickAdapter<RestaurantBean, BaseViewHolder> {
    /**
     * Any value other than 1 hides the delivery price; the default 1 shows it.
     */
    int screenType = 1;
    private Context context;

    public TakeawayListAdapter(Context context, int layoutResId, List<RestaurantBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Nothing is redrawn here; only rows bound after the call use the new mode.
     */
    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantBean item) {

        //1 外卖   2 堂食
        if (screenType == 1) {
            helper.setVisible(R.id.tvDistributionPrice, true);
            // When the price is empty the field is cleared so a recycled view shows no old text.
            if (!TextUtils.isEmpty(item.getDistribution_price())) {
                helper.setText(R.id.tvDistributionPrice, "配送 " + item.getDistribution_price());
            } else {
                helper.setText(R.id.tvDistributionPrice, "");
            }
        } else {
            helper.setVisible(R.id.tvDistributionPrice, false);
        }

        helper.setText(R.id.takeaway_item_time, item.getDelivery_time_zh());
        helper.setText(R.id.takeaway_item_name, item.getTitle());

        helper.setText(R.id.tvStars, item.getEvaluate());//评分
        // Month sale and minimum price are cleared when empty, so recycled rows show no stale
        // values.
        if (!TextUtils.isEmpty(item.getMonth_sale())) {
            helper.setText(R.id.tvMonthSale, "月售 " + item.getMonth_sale());
        } else {
            helper.setText(R.id.tvMonthSale, "");
        }
        if (!TextUtils.isEmpty(item.getOrder_min_price())) {
            helper.setText(R.id.tv_MinPrice, "起订 " + item.getOrder_min_price());
        } else {
            helper.setText(R.id.tv_MinPrice, "");
        }

        // Corner radius is 4dp converted to pixels.
        ImageUtils.loadImgByGlideWithRound(context, item.getList_img_url(), (ImageView) helper.getView(R.id.takeaway_item_image), UnitUtils.dip2px(mContext, 4));
        // type must not be null, as the loop reads it directly; each string becomes one BaseEntity
        // tag, so an empty array gives an empty tag group.
        String[] type = item.getType();
        TagGroup takeaway_item_flow = helper.getView(R.id.takeaway_item_flow);
        List<BaseEntity> baseEntities = new ArrayList<>();
        for (String s : type) baseEntities.add(new BaseEntity(s));


        // A true booking_status greys the text and tags and shows ivAlpha and tvStatus with the
        // status text. False restores the normal color and hides both, so a recycled row never
        // keeps the overlay.
        if (item.getBooking_status()) {
            takeaway_item_flow.setTextColor(context.getResources().getColor(R.color.Color_999999));
            setTextColor(helper, context.getResources().getColor(R.color.Color_999999));
            helper.setVisible(R.id.ivAlpha, true);
            helper.setVisible(R.id.tvStatus, true);
            helper.setText(R.id.tvStatus, item.getBooking_status_zh());
        } else {
            takeaway_item_flow.setTextColor(context.getResources().getColor(R.color.Color_58595B));
            setTextColor(helper, context.getResources().getColor(R.color.Color_58595B));
            helper.setVisible(R.id.ivAlpha, false);
            helper.setVisible(R.id.tvStatus, false);
        }
        // The tag list is rebuilt and replaced on every bind.
        takeaway_item_flow.setTags(baseEntities);
    }

    /**
     * Applies one color to the five text views that change with booking status; tvStars is left
     * out and keeps its own color.
     */
    void setTextColor(BaseViewHolder holder, int color) {
        holder.setTextColor(R.id.takeaway_item_time, color);
        holder.setTextColor(R.id.takeaway_item_name, color);
        holder.setTextColor(R.id.tvMonthSale, color);
        holder.setTextColor(R.id.tv_MinPrice, color);
        holder.setTextColor(R.id.tvDistributionPrice, color);
    }
}
