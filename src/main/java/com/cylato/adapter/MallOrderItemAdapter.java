/*
 * Binds one product row of an order card: the image loaded with GlideUtils, the name, the sku, the
 * price prefixed with the yuan string, and the quantity.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.cylato.entity.ProductsBean;
import com.cylato.tools.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallOrderItemAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {
    public MallOrderItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MallOrderItemAdapter(int layoutResId, @Nullable List<ProductsBean> data, int state) {
        super(layoutResId, data);
        this.state = state;
    }

    public MallOrderItemAdapter(@Nullable List<ProductsBean> data) {
        super(data);
    }

    private int state;


    @Override
    protected void convert(BaseViewHolder helper, ProductsBean item) {
        new GlideUtils(mContext).showImageView(mContext, item.getProduct_image(),helper.getView(R.id.image));
        helper.setText(R.id.name, item.getProduct_name());
        helper.setText(R.id.attrs, item.getSku());
        // For example, price 9.9 shows as the R.string.yuan text followed by 9.9. The string is
        // concatenated, not formatted.
        helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + item.getPrice());
        // A quantity of 2 shows as x2.
        helper.setText(R.id.num, "x" + item.getNum());
    }
}
