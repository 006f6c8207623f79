/*
 * Binds one restaurant search result per row. Each bind fills the texts, a rounded image and the
 * tag group, and greys the row out when the restaurant's booking status is set. When the
 * restaurant has foods, it also builds a horizontal food list with a SearchListFoodAdapter whose
 * cell width comes from the screen width. A row tap and a food tap both reach the single
 * onItemClick callback with the restaurant id; a row tap passes a null food. screenType decides
 * whether the delivery price shows, and each later bind reads it.
 */
package com.talrolor.takeaway.ui.search.list.resultlist.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.RestaurantSearchDataEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseQuickAdapter<RestaurantSearchDataEntity.RestaurantDataEntity, BaseViewHolder> {

    /**
     * Shared by both click paths. Each path checks it for null, so a null callback makes taps do
     * nothing. It can be swapped later through setOnItemClick.
     */
    onItemClick onItemClick;
    /**
     * A value of 1 shows the delivery price and any other value hides it. Rows already on screen
     * keep their old state until they are bound again.
     */
    int         screenType = 1;

    public SearchListAdapter(int layoutResId, onItemClick onItemClick) {
        super(layoutResId);
        this.onItemClick = onItemClick;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public SearchListAdapter setScreenType(int screenType) {
        this.screenType = screenType;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantSearchDataEntity.RestaurantDataEntity item) {

        if (screenType == 1) {
            helper.setVisible(R.id.tvDistributionPrice, true);
            // An empty price clears the text so nothing from the previously bound item remains.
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
        helper.setText(R.id.tvStars, item.getEvaluate());
        helper.setText(R.id.tvMonthSale, "月售 " + item.getMonth_sale());
        helper.setText(R.id.tv_MinPrice, "起订" + item.getOrder_min_price());
        ImageUtils.loadImgByGlideWithRound(mContext, item.getList_img_url(), helper.getView(R.id.takeaway_item_image), UnitUtils.dip2px(mContext, 4f));
        String[] types = item.getType();
        TagGroup tagGroup = helper.getView(R.id.takeaway_item_flow);
        List<BaseEntity> list = new ArrayList<>();
        for (String statu : types) {
            BaseEntity baseEntity = new BaseEntity(statu);
            list.add(baseEntity);
        }
        // Both branches set the colour, the overlay and the status views, so a recycled row never
        // keeps the greyed or normal look of the item it showed before.
        if (item.getBooking_status()) {
            tagGroup.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
            setTextColor(helper, mContext.getResources().getColor(R.color.Color_999999));
            helper.setVisible(R.id.ivAlpha, true);
            helper.setVisible(R.id.tvStatus, true);
            helper.setText(R.id.tvStatus, item.getBooking_status_zh());
        } else {
            tagGroup.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
            setTextColor(helper, mContext.getResources().getColor(R.color.Color_58595B));
            helper.setVisible(R.id.ivAlpha, false);
            helper.setVisible(R.id.tvStatus, false);
        }
        tagGroup.setTags(list);

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new layout manager and adapter are made on every bind. An empty or null food list
        // hides the nested list, so a recycled row cannot show an earlier restaurant's foods.
        if (item.getFoods() != null && item.getFoods().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter's context must be an Activity here, or this cast fails.
            WindowManager wm = ((Activity) mContext).getWindowManager();

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Reserves 116dp, splits the rest into three cells and takes 3dp off each. For
            // example, with widthPixels 1080 and dip2px giving 348 and 9, the width is (1080 -
            // 348) / 3 - 9 = 244 - 9 = 235 px.
            int width = (dm.widthPixels - UnitUtils.dip2px(mContext, 116f)) / 3 - UnitUtils.dip2px(mContext, 3f);

            SearchListFoodAdapter adapter = new SearchListFoodAdapter(R.layout.item_take_away_search_food, item.getFoods(), width,
                    item.getBooking_status(), item.getBooking_status_zh());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (onItemClick != null) {
                        // The position indexes item.getFoods(), the same list handed to the food
                        // adapter, so it matches the tapped cell.
                        onItemClick.onItemClick(item.getId(), item.getFoods().get(position));
                    }
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // A null food tells the callback that the whole row was tapped, not a food.
                    onItemClick.onItemClick(item.getId(), null);
                }
            }
        });
    }

    /**
     * Applies one colour to the five text views that follow the booking state. tvStars is not
     * included and keeps its own colour.
     */
    void setTextColor(BaseViewHolder helper, int color) {
        helper.setTextColor(R.id.takeaway_item_time, color);
        helper.setTextColor(R.id.takeaway_item_name, color);
        helper.setTextColor(R.id.tvMonthSale, color);
        helper.setTextColor(R.id.tv_MinPrice, color);
        helper.setTextColor(R.id.tvDistributionPrice, color);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        /**
         * foodEntity is null for a row tap and is the tapped food for a tap in the nested list.
         */
        void onItemClick(int RestaurantId, RestaurantFoodEntity foodEntity);
    }

}
