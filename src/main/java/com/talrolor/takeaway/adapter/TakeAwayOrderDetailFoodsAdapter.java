/*
 * Shows the food lines of an order detail. Each row has a name, a count, an optional line of
 * add-on names joined with "+", and a total price with trailing zeros removed by
 * StringUtils.subZeroAndDot. A refund block is shown under the line when refund data is present.
 * tasteName and tastePrice are scratch fields on the adapter that are reset at the start of each
 * bind.
 */
package com.talrolor.takeaway.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.talrolor.library.utils.StringUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.TakeAwayOrdersDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>
 *     订单-订单详情适配器
 * </p>
 */
public class TakeAwayOrderDetailFoodsAdapter extends BaseQuickAdapter<TakeAwayOrdersDetailEntity.FoodListBean, BaseViewHolder> {
    private String tasteName;
    private double tastePrice;

    public TakeAwayOrderDetailFoodsAdapter(int layoutResId, List<TakeAwayOrdersDetailEntity.FoodListBean> data) {
        super(layoutResId, data);
    }

    public TakeAwayOrderDetailFoodsAdapter(List<TakeAwayOrdersDetailEntity.FoodListBean> data) {
        super(data);
    }

    public TakeAwayOrderDetailFoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeAwayOrdersDetailEntity.FoodListBean item) {
        // These fields outlive a single bind, so without this reset the names and prices of the
        // previous row would carry into this one.
        tastePrice = 0;
        tasteName = "";
        helper.setText(R.id.foodName,item.getName());
        helper.setText(R.id.foodNum,"x"+item.getCount());
        helper.setTag(R.id.foodsTaste,helper.getLayoutPosition());
        if (item.getAddtion() != null && item.getAddtion().size()>0){
            for (int i=0;i<item.getAddtion().size();i++){
                tastePrice = tastePrice + Double.parseDouble(item.getAddtion().get(i).getTotal_price());
                // Each add-on name is followed by "+", so "Rice" and "Egg" build "Rice+Egg+". The
                // substring below drops the last "+" to show "Rice+Egg". The size check above
                // ensures there is at least one character to remove.
                tasteName = tasteName + item.getAddtion().get(i).getName()+"+";
            }
            helper.setText(R.id.foodsTaste,tasteName.substring(0,tasteName.length()-1));
            helper.setVisible(R.id.foodsTaste,true);
        }else {
            // In BaseViewHolder, setGone with false sets the view to GONE, and true would make it
            // visible.
            helper.setGone(R.id.foodsTaste,false);
        }
        helper.setText(R.id.foodsPrice,mContext.getResources().getString(R.string.yuan)+ StringUtils.subZeroAndDot(item.getTotal_price()));

        LinearLayout linearLayout = helper.getView(R.id.llRefund);
        if (item.getRefund() != null){
            linearLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.refundName,item.getRefund().getName());
            if (item.getRefund().getCount() > 0){
                helper.setText(R.id.refundNum,"x"+item.getRefund().getCount());
            }
            // Here the refund price is formatted as a string through subZeroAndDot, without being
            // parsed to a double first.
            helper.setText(R.id.refundPrcie,mContext.getResources().getString(R.string.yuan)+ StringUtils.subZeroAndDot(item.getRefund().getTotal_price()));
        }else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
