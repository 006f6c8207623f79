/*
 * Binds the products of a refund application detail into rows of image, name, SKU text, price and
 * count. The three constructors only forward to BaseQuickAdapter.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cylato.R;
import com.cylato.entity.RefundDetailEntity;
import com.cylato.tools.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ToApplyRefundDetailAdapter extends BaseQuickAdapter<RefundDetailEntity.ProductsBean,BaseViewHolder>{

    public ToApplyRefundDetailAdapter(int layoutResId, @Nullable List<RefundDetailEntity.ProductsBean> data) {
        super(layoutResId, data);
    }

    public ToApplyRefundDetailAdapter(@Nullable List<RefundDetailEntity.ProductsBean> data) {
        super(data);
    }

    public ToApplyRefundDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundDetailEntity.ProductsBean item) {
        // A new GlideUtils is created on each bind to load product_image into the row's image
        // view.
        GlideUtils glideUtils = new GlideUtils(mContext);
        glideUtils.showImageView(
                mContext,
                item.getProduct_image(),
                (ImageView) helper.getView(R.id.image)
        );

        helper.setText(R.id.name, item.getProduct_name());
        helper.setText(R.id.attrs, item.getSku());
        // Price and count are shown as the bean returns them, behind the yuan prefix and an "x"
        // prefix, with no arithmetic.
        helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + item.getPrice());
        helper.setText(R.id.num, "x" + item.getNum());

    }
}
