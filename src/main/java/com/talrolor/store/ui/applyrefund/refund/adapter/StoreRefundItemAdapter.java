/*
 * Binds each ProductsBean to one row of the refunded-goods list. The row shows a rounded,
 * fixed-size product image, the name, the SKU text, the price after the currency string, the
 * quantity as "x" plus the count, and an optional struck-through original price. Rows are recycled
 * by BaseQuickAdapter, so each field it shows is rewritten on each bind.
 */
package com.talrolor.store.ui.applyrefund.refund.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.ProductsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 退货详情 商品Item
 */
public class StoreRefundItemAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {

    public StoreRefundItemAdapter(int layoutResId, List<ProductsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductsBean item) {
        ImageView mImage = helper.getView(R.id.image);
        // The image is forced into a 100 by 100 square through UnitUtils.dip2px, with
        // RelativeLayout params replacing the layout's own, so the image's parent is expected to
        // be a RelativeLayout.
        mImage.setLayoutParams(new RelativeLayout.LayoutParams(UnitUtils.dip2px(mContext, 100), UnitUtils.dip2px(mContext, 100)));
        ImageUtils.loadImgByGlideWithRound(mContext, item.getProduct_image(), mImage, UnitUtils.dip2px(mContext, 4));
        helper.setText(R.id.name, item.getProduct_name());
        helper.setText(R.id.attrs, item.getProduct_sku());
        helper.setText(R.id.price, mContext.getResources().getString(R.string.cny) + item.getProduct_price());
        helper.setText(R.id.num, "x" + item.getProduct_num());
        TextView originalPriceTv = helper.getView(R.id.tvOriginalPrice);
        originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (!TextUtils.isEmpty(item.getProduct_original_price())) {
            originalPriceTv.setVisibility(View.VISIBLE);
            originalPriceTv.setText("¥" + item.getProduct_original_price());
        } else {
            originalPriceTv.setVisibility(View.GONE);
        }
    }

}
