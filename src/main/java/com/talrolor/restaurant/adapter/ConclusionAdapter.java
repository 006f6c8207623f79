/*
 * Renders a reservation summary of ordered foods. Each row shows the food name, its count prefixed
 * by "x ", and a line total built from the yuan string resource plus count times unit price.
 */
package com.talrolor.restaurant.adapter;

import android.support.annotation.Nullable;

import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ConclusionAdapter extends BaseQuickAdapter<RestaurantsReserveVerifyEntity.FoodsBean, BaseViewHolder> {

    public ConclusionAdapter(int layoutResId, @Nullable List<RestaurantsReserveVerifyEntity.FoodsBean> data) {
        super(layoutResId, data);
    }

    public ConclusionAdapter(@Nullable List<RestaurantsReserveVerifyEntity.FoodsBean> data) {
        super(data);
    }

    public ConclusionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantsReserveVerifyEntity.FoodsBean item) {
        helper.setText(R.id.conclusionName, item.getName());
        // For example, an account of 3 shows as "x 3".
        helper.setText(R.id.conclusionNum, "x " + item.getAccount());
        // The line total is account * price passed through DoubleUtils.bigDecimal. For example, 3
        // * 12.5 = 37.5 goes in before the currency prefix is added.
        helper.setText(R.id.conclusionPrice, mContext.getResources().getString(R.string.yuan)
                + DoubleUtils.bigDecimal(item.getAccount() * item.getPrice()));
    }
}
