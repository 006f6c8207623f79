/*
 * Shows each price line of an activity order as a name and a price.
 */
package com.cylato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.ActivitiesPriceEntity;

/**
 * The price lines of an activity order (people, unit price).
 */
public class ActivitiesOrderDetailAdditionalAdapter extends BaseQuickAdapter<ActivitiesPriceEntity, BaseViewHolder> {

    public ActivitiesOrderDetailAdditionalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesPriceEntity item) {
        // Reuses the food row's view ids, putting the line name in foodName and the price in
        // foodsPrice.
        helper.setText(R.id.foodName, item.getName());
        helper.setText(R.id.foodsPrice, item.getPrice());
    }
}
