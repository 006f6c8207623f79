/*
 * Renders the food lines of a restaurant order as name, count and price, with the taste line
 * hidden. The tasteName and tastePrice fields are reset at the start of every bind. The shown
 * price is therefore the currency string followed by total_price plus zero.
 */
package com.talrolor.restaurant.adapter;

import android.support.annotation.Nullable;

import com.talrolor.restaurant.R;
import com.talrolor.restaurant.bean.RestaurantOrdersDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RestaurantOrderDetailFoodsAdapter extends BaseQuickAdapter<RestaurantOrdersDetailEntity.FoodListBean, BaseViewHolder> {

    private String tasteName;

    private double tastePrice;

    public RestaurantOrderDetailFoodsAdapter(int layoutResId, @Nullable List<RestaurantOrdersDetailEntity.FoodListBean> data) {
        super(layoutResId, data);
    }

    public RestaurantOrderDetailFoodsAdapter(@Nullable List<RestaurantOrdersDetailEntity.FoodListBean> data) {
        super(data);
    }

    public RestaurantOrderDetailFoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantOrdersDetailEntity.FoodListBean item) {
        // Resetting here stops a value from a previous row from being added to this row's price.
        tastePrice = 0.00;
        tasteName = "";

        helper.setText(R.id.foodName, item.getName());
        // For example, a count of 2 shows as "x2".
        helper.setText(R.id.foodNum, "x" + item.getCount());
        helper.setGone(R.id.foodsTaste, false);
        // The sum is a double turned straight into text. For example, a total_price of 25.0 gives
        // the yuan string followed by "25.0".
        helper.setText(R.id.foodsPrice, mContext.getResources().getString(R.string.yuan) + (item.getTotal_price() + tastePrice));
    }
}
