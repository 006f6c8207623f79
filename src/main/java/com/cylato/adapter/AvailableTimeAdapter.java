/*
 * Shows each reservable slot of the chosen day as its start and end times.
 */
package com.cylato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.RestaurantsReserveDateEntity;

/**
 * The times a table can be reserved at on the chosen day.
 */
public class AvailableTimeAdapter extends BaseQuickAdapter<RestaurantsReserveDateEntity, BaseViewHolder> {

    public AvailableTimeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantsReserveDateEntity item) {
        // For example, a start of 11:00 and an end of 13:00 show as "11:00 - 13:00".
        helper.setText(R.id.time, item.getStart_at() + " - " + item.getEnd_at());
    }
}
