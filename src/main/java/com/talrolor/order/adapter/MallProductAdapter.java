/*
 * Binds each product of an order into a row. It loads the product image, shows a refund label
 * derived from the item's state code, and fills in the name, SKU, price and quantity. The order
 * type is fixed for the whole adapter when it is built.
 */
package com.talrolor.order.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.order.R;
import com.talrolor.order.bean.MallProductsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述：订单列表中的订单商品Item选项
 */
public class MallProductAdapter extends BaseQuickAdapter<MallProductsBean, BaseViewHolder> {
    private int status;
    private int order_type;

    public MallProductAdapter(int layoutResId, List<MallProductsBean> data, int status, int order_type) {
        super(layoutResId, data);
        this.status = status;
        this.order_type = order_type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MallProductsBean item) {
        ImageUtils.loadImgByGlide(mContext,item.getProduct_image(),(ImageView) helper.getView(R.id.orderImage));
        // Only order type 2 makes the mall-type view visible, and for other types this view is
        // left untouched here.
        if(order_type == 2){
            helper.setGone(R.id.order_mallType,true);
        }
        // State 0 hides the label, 1 through 5 show "refund in progress", 6 shows "refund
        // succeeded" and 7 shows "refund failed". For example, state 3 falls in the 1–5 range, and
        // a value outside 0–7 leaves the label as it was.
        if (item.getState() == 0) {
            helper.setGone(R.id.tvCommodityStatus, false);

            helper.setGone(R.id.tvCommodityStatus, false);
        } else if (item.getState() >= 1 && item.getState() <= 5) {
            helper.setText(R.id.tvCommodityStatus, "退款中");
            helper.setVisible(R.id.tvCommodityStatus, true);
        } else if (item.getState() == 6) {
            helper.setVisible(R.id.tvCommodityStatus, true);
            helper.setText(R.id.tvCommodityStatus, "退款成功");
        } else if (item.getState() == 7) {
            helper.setVisible(R.id.tvCommodityStatus, true);
            helper.setText(R.id.tvCommodityStatus, "退款失败");
        }


        helper.setText(R.id.tvCommodityTitle, item.getProduct_name());
        helper.setText(R.id.order_tv_desc, item.getSku());
        // Price gets a yuan sign and quantity a multiplication sign, so price 12.5 with num 2
        // shows "¥12.5" and "×2".
        helper.setText(R.id.order_tv_money, "¥" + item.getPrice());
        helper.setText(R.id.order_tv_num, "×" + item.getNum());

    }
}
