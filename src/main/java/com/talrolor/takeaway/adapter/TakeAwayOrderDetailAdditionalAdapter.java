/*
 * Shows the food lines of an order detail, each with name, count and total price, plus a refund
 * block under the line when refund data is present. The food's total price is shown as received.
 * The refund price is first parsed to a double and passed through DoubleUtils.bigDecimal, then the
 * currency string from resources is put in front of it.
 */
package com.talrolor.takeaway.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.TakeAwayOrdersDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>
 *     退货商品信息
 * </p>
 */
public class TakeAwayOrderDetailAdditionalAdapter extends BaseQuickAdapter<TakeAwayOrdersDetailEntity.FoodListBean, BaseViewHolder> {

    public TakeAwayOrderDetailAdditionalAdapter(int layoutResId, List<TakeAwayOrdersDetailEntity.FoodListBean> data) {
        super(layoutResId, data);
    }

    public TakeAwayOrderDetailAdditionalAdapter(List<TakeAwayOrdersDetailEntity.FoodListBean> data) {
        super(data);
    }

    public TakeAwayOrderDetailAdditionalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeAwayOrdersDetailEntity.FoodListBean item) {

        helper.setText(R.id.foodName,item.getName());
        // The count label is only set when the count is positive; a count of zero or below leaves
        // the view's text unchanged.
        if (item.getCount() > 0){
            helper.setText(R.id.foodNum,"x"+item.getCount());
        }
        helper.setText(R.id.foodsPrice,mContext.getResources().getString(R.string.yuan)+item.getTotal_price());

        LinearLayout linearLayout = helper.getView(R.id.llRefund);
        // The refund block is made visible only when refund data exists; rows without a refund
        // hide it.
        if (item.getRefund() != null){
            linearLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.refundName,item.getRefund().getName());
            // The same rule holds for the refund count: a refund count of zero or below leaves
            // refundNum untouched.
            if (item.getRefund().getCount() > 0){
                helper.setText(R.id.refundNum,"x"+item.getRefund().getCount());
            }
            // The refund total price must be a numeric string. Double.parseDouble throws
            // NullPointerException on null and NumberFormatException on any other text.
            helper.setText(R.id.refundPrcie,mContext.getResources().getString(R.string.yuan)+ DoubleUtils.bigDecimal(Double.parseDouble(item.getRefund().getTotal_price())));
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
