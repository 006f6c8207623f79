/*
 * Lists the foods of a restaurant order detail: name, "x" plus count, and a price line. The taste
 * row is set to gone for every item, and the price shown is the item's total price plus
 * tastePrice.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.cylato.entity.RestaurantOrdersDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RestaurantOrderDetailFoodsAdapter  extends BaseQuickAdapter<RestaurantOrdersDetailEntity.FoodListBean, BaseViewHolder> {
    private double tastePrice;
    private String tasteName;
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
        // Both fields are reset to zero and empty at the start of every bind, and nothing else
        // here assigns them. The price line is therefore just the total: a total of 28.0 shows the
        // yuan string followed by 28.0.
        tastePrice=0.00;
        tasteName ="";
        helper.setText(R.id.foodName,item.getName());
        helper.setText(R.id.foodNum,"x"+item.getCount());
        helper.setGone(R.id.foodsTaste,false);
       helper.setText(R.id.foodsPrice,
               mContext.getResources().getString(R.string.yuan)+(item.getTotal_price()+tastePrice));
    }
}
