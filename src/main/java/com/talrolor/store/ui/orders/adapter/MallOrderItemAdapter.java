/*
 * Binds one product of an order into a row: a refund label, a rounded 100dp image, the name, SKU,
 * price and quantity, and a struck-through original price. MallOrderAdapter creates one instance
 * per order row and supplies the product list.
 */
package com.talrolor.store.ui.orders.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.order.R;
import com.talrolor.store.bean.ProductsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallOrderItemAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {

    public MallOrderItemAdapter(int layoutResId, List<ProductsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductsBean item) {
        helper.setTextColor(R.id.tvCommodityStatus,
                mContext.getResources().getColor(R.color.Color_1DB4A3));
        // The refund label is shown only when refund_state is non-empty, and it carries that text;
        // setGone with false hides it.
        if (TextUtils.isEmpty(item.getRefund_state())) {
            helper.setGone(R.id.tvCommodityStatus, false);
            helper.setGone(R.id.tvCommodityStatus, false);
        }else {
            helper.setGone(R.id.tvCommodityStatus, true);
            helper.setText(R.id.tvCommodityStatus, item.getRefund_state());
        }

        LinearLayout llContent = helper.getView(com.talrolor.store.R.id.llContent);
        ImageView imageView = helper.getView(R.id.orderImage);
        // The image is forced to a 100dp square, converted to pixels at bind time. The content
        // area gets the same minimum height, so short text still lines up with the image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                UnitUtils.dip2px(mContext, 100), UnitUtils.dip2px(mContext, 100)
        );
        imageView.setLayoutParams(layoutParams);
        llContent.setMinimumHeight(UnitUtils.dip2px(mContext, 100));

        //加载图
        ImageUtils.loadImgByGlideWithRound(mContext, item.getProduct_image(), (ImageView) helper.getView(R.id.orderImage), UnitUtils.dip2px(mContext, 4));

        //标题
        helper.setText(R.id.tvCommodityTitle, item.getProduct_name());

        //描述
        helper.setText(R.id.order_tv_desc, item.getProduct_sku());

        //金额
        helper.setText(R.id.order_tv_money, "¥" + item.getProduct_price());

        //数量
        helper.setText(R.id.order_tv_num, "×" + item.getProduct_num());

        TextView tvOriginalPrice =  helper.getView(com.talrolor.store.R.id.tvOriginalPrice);
        // Strike-through is applied on every bind. The original price is hidden when empty, so
        // only products that have a separate original price show it.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (TextUtils.isEmpty(item.getProduct_original_price())){
            tvOriginalPrice.setVisibility(View.GONE);
        }else {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("¥" + item.getProduct_original_price());
        }
    }
}
