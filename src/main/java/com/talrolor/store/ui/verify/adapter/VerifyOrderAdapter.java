/*
 * Binds each verified product to a row. It fixes the image at 100dp square with 4dp rounded
 * corners, sets the row's minimum height to match, and fills in the name, SKU, price and quantity
 * text. The original price is shown struck through only when it is non-empty; otherwise that view
 * is hidden.
 */
package com.talrolor.store.ui.verify.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.MallVerifyBodyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VerifyOrderAdapter extends BaseQuickAdapter<MallVerifyBodyEntity.ProductsBean, BaseViewHolder> {

    public VerifyOrderAdapter(int layoutResId, @Nullable List<MallVerifyBodyEntity.ProductsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallVerifyBodyEntity.ProductsBean item) {
        LinearLayout llContent = (LinearLayout) helper.getView(R.id.llContent);
        ImageView ivGoodsImage = (ImageView) helper.getView(R.id.goods_image);
        // Converts 100dp to pixels for the screen density (for example 300 px at density 3), and
        // uses RelativeLayout params, which assumes the image sits inside a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UnitUtils.dip2px(mContext, 100), UnitUtils.dip2px(mContext, 100));
        ivGoodsImage.setLayoutParams(params);
        // A minimum height equal to the image size keeps the row at least as tall as the picture,
        // even when the text is short.
        llContent.setMinimumHeight(UnitUtils.dip2px(mContext, 100));
        //加载图片
        ImageUtils.loadImgByGlideWithRound(mContext, item.getProduct_image(), ivGoodsImage, UnitUtils.dip2px(mContext, 4));
        //设置标题
        helper.setText(R.id.goods_name, item.getProduct_name());
        //设置sku
        helper.setText(R.id.goods_attrs, item.getSku_name());
        // The price is prefixed with the app's currency string resource and appended exactly as
        // returned, with no number formatting.
        helper.setText(R.id.goods_price, mContext.getResources().getString(R.string.cny) + item.getPrice());
        helper.setText(R.id.goods_num, "×" + item.getNum());
        TextView tvOriginalPrice = (TextView) helper.getView(R.id.tvOriginalPrice);
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // A null or empty original price hides the view with GONE so it takes no space, which also
        // clears a price left over from a recycled row.
        if(!TextUtils.isEmpty(item.getOriginal_price())){
            tvOriginalPrice.setText("¥"+item.getOriginal_price());
            tvOriginalPrice.setVisibility(View.VISIBLE);
        }else {
            tvOriginalPrice.setVisibility(View.GONE);
        }
    }
}
