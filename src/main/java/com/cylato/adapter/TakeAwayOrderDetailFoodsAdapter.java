/*
 * Binds the ordered foods of a take-away order detail. Each row joins the food's additions into a
 * taste line and adds their prices to the food's own total.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.cylato.entity.TakeAwayOrdersDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TakeAwayOrderDetailFoodsAdapter extends BaseQuickAdapter<TakeAwayOrdersDetailEntity.FoodListBean, BaseViewHolder> {
    /**
     * Scratch totals shared by all rows. convert resets both first so that one row's additions
     * never carry into the next row.
     */
    private double tastePrice;
    private String tasteName;



    public TakeAwayOrderDetailFoodsAdapter(int layoutResId, @Nullable List<TakeAwayOrdersDetailEntity.FoodListBean> data) {
        super(layoutResId, data);
    }

    public TakeAwayOrderDetailFoodsAdapter(@Nullable List<TakeAwayOrdersDetailEntity.FoodListBean> data) {
        super(data);
    }

    public TakeAwayOrderDetailFoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeAwayOrdersDetailEntity.FoodListBean item) {
        tastePrice = 0;
        tasteName = "";
        helper.setText(R.id.foodName, item.getName());
        helper.setText(R.id.foodNum, "x" + item.getCount());
        // Example: additions A at "2.0" and B at "1.5" give tastePrice 3.5 and tasteName "A、B、".
        // The substring then drops the last separator, which is safe because at least one name was
        // appended.
        if (item.getAddtion().size() != 0) {
            for (int i = 0; i < item.getAddtion().size(); i++) {
                tastePrice += Double.parseDouble(item.getAddtion().get(i).getTotal_price());
                tasteName += item.getAddtion().get(i).getName() + "、";
            }
            helper.setText(R.id.foodsTaste, tasteName.substring(0,tasteName.length() - 1));
            helper.setGone(R.id.foodsTaste, true);
        } else {
            helper.setGone(R.id.foodsTaste, false);
        }
        // With a food total_price of "10" and those additions, the line shows the yuan prefix
        // followed by 13.5. Double.parseDouble throws NumberFormatException on a non-numeric price
        // string.
        helper.setText(R.id.foodsPrice, mContext.getResources().getString(R.string.yuan) + (Double.parseDouble(item.getTotal_price()) + tastePrice));
    }
}
