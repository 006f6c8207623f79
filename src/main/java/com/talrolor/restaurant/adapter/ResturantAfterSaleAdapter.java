/*
 * Lists refund reasons with a checkbox each, writing the checked state straight into the
 * ReasonsBean. Each reason toggles on its own; nothing here unchecks the others, so several can be
 * checked.
 */
package com.talrolor.restaurant.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.bean.RestaurantsOrdersAfterSaleEntity;

/**
 * Refund reasons, each checkbox writing back into its reason.
 */
public class ResturantAfterSaleAdapter extends BaseQuickAdapter<RestaurantsOrdersAfterSaleEntity.ReasonsBean, BaseViewHolder> {

    public ResturantAfterSaleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RestaurantsOrdersAfterSaleEntity.ReasonsBean item) {
        helper.setText(R.id.text, item.getName());
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // The listener is cleared first because a recycled checkbox still holds the previous row's
        // listener. Otherwise setChecked would write this row's state into that other item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
            }
        });
    }
}
