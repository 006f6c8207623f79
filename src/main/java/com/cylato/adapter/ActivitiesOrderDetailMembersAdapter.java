/*
 * Shows each member of an activity order as a name beside a mobile number.
 */
package com.cylato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.ActivitiesOrdersDetailEntity;

/**
 * The people an activity order is for.
 */
public class ActivitiesOrderDetailMembersAdapter extends BaseQuickAdapter<ActivitiesOrdersDetailEntity.MembersBean, BaseViewHolder> {

    public ActivitiesOrderDetailMembersAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesOrdersDetailEntity.MembersBean item) {
        helper.setText(R.id.foodName, item.getName());
        // The mobile number goes into the foodsPrice view, because this adapter shares the food
        // row's view ids.
        helper.setText(R.id.foodsPrice, item.getMobile());
    }
}
