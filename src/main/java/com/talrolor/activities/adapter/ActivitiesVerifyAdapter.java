/*
 * Lists each partner of an order being verified with the amount they pay, derived from one price
 * shared by every row.
 */
package com.talrolor.activities.adapter;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.Partners;
import com.talrolor.library.utils.DoubleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The participants of the order being verified, each with the price they pay (the price times
 * the rate of their discount code, if they have one).
 */
public class ActivitiesVerifyAdapter extends BaseQuickAdapter<Partners, BaseViewHolder> {

    /**
     * Unit price given at construction and applied to every row.
     */
    private double price;

    public ActivitiesVerifyAdapter(int layoutResId, List<Partners> data, double price) {
        super(layoutResId, data);
        this.price = price;
    }

    @Override
    protected void convert(BaseViewHolder helper, Partners item) {
        helper.setText(R.id.name, item.getName());
        // A null or empty discount code means the full price; only with a code is the rate
        // applied. For example, price 100 and rate 0.8 give 80.0.
        double pay = item.getDiscount_code() == null || item.getDiscount_code().equals("") ? price : price * item.getDiscount_rate();
        // The amount is passed through DoubleUtils.bigDecimal and prefixed with the currency
        // string resource.
        helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + DoubleUtils.bigDecimal(pay));
    }
}
