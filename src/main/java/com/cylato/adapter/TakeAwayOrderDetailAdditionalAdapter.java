/*
 * Binds the extra items of a take-away order detail, reusing FoodListBean, into rows of name,
 * count and price. The three constructors only forward to BaseQuickAdapter.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.cylato.entity.TakeAwayOrdersDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TakeAwayOrderDetailAdditionalAdapter extends BaseQuickAdapter<TakeAwayOrdersDetailEntity.FoodListBean,BaseViewHolder> {

    public TakeAwayOrderDetailAdditionalAdapter(int layoutResId, @Nullable List<TakeAwayOrdersDetailEntity.FoodListBean> data) {
        super(layoutResId, data);
    }

    public TakeAwayOrderDetailAdditionalAdapter(@Nullable List<TakeAwayOrdersDetailEntity.FoodListBean> data) {
        super(data);
    }

    public TakeAwayOrderDetailAdditionalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeAwayOrdersDetailEntity.FoodListBean item) {
        helper.setText(R.id.foodName, item.getName());
        helper.setText(R.id.foodNum, "x" + item.getCount());
        helper.setVisible(R.id.foodNum, item.getCount() == 0);
        // Passing false to setGone hides the taste line as GONE, so it takes no space, on every
        // row of this list.
        helper.setGone(R.id.foodsTaste, false);
        // The price is the item's total_price string shown as given, with the R.string.yuan prefix
        // and no sum of additions.
        helper.setText(R.id.foodsPrice, mContext.getResources().getString(R.string.yuan) + item.getTotal_price());
    }
}
