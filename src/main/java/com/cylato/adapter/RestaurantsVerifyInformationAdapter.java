/*
 * Lists the chosen foods of an order being checked, one row each, with name, chosen tastes, count
 * and line price.
 */
package com.cylato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsSection;
import com.talrolor.library.utils.DoubleUtils;

import java.util.List;

/**
 * The foods of a takeaway order being checked: name, tastes, portions and price.
 */
public class RestaurantsVerifyInformationAdapter extends BaseQuickAdapter<RestaurantsSection, BaseViewHolder> {

    public RestaurantsVerifyInformationAdapter(int layoutResId, List<RestaurantsSection> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantsSection item) {
        RestaurantsEntity.FoodBean.ListBeanX.ListBean food = item.t;
        // A food with at least one taste is priced by getTotalPrice, otherwise by its plain price.
        // The line total is that unit price times the chosen count: 12.5 and 3 give 37.5, which
        // DoubleUtils.bigDecimal then formats.
        boolean tastes = food.getTasteList() != null && !food.getTasteList().isEmpty();
        double price = tastes ? food.getTotalPrice() : food.getPrice();
        helper.setText(R.id.foodName, food.getName());
        // Tastes are shown using the list's own toString; a food without tastes shows an empty
        // string.
        helper.setText(R.id.foodsTaste, tastes ? food.getTasteList().toString() : "");
        helper.setText(R.id.foodNum, "x" + food.getChoiceNum());
        helper.setText(R.id.foodsPrice, mContext.getResources().getString(R.string.yuan)
                + DoubleUtils.bigDecimal(price * food.getChoiceNum()));
    }
}
