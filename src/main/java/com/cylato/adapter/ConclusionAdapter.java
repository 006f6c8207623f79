/*
 * Binds each food of a checked reservation to one row: its name, its portion count written after
 * an x (3 portions show as "x3"), and its price after the currency sign.
 */
package com.cylato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.RestaurantsReserveVerifyEntity;
import com.talrolor.library.utils.DoubleUtils;

/**
 * The meals picked with a reservation: name, portions and their price.
 */
public class ConclusionAdapter extends BaseQuickAdapter<RestaurantsReserveVerifyEntity.FoodsBean, BaseViewHolder> {

    public ConclusionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantsReserveVerifyEntity.FoodsBean item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.num, "x" + item.getAccount());
        // The price is the item's whole price from getAllPrice, not a unit price, and it goes
        // through DoubleUtils.bigDecimal before the currency sign is put in front.
        helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + DoubleUtils.bigDecimal(item.getAllPrice()));
    }
}
