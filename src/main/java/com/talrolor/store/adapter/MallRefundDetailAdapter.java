/*
 * Binds each refunded product into a row with its image, name, SKU text, price and quantity,
 * loading the image through the shared Glide helper.
 */
package com.talrolor.store.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.ProductsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallRefundDetailAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {

    public MallRefundDetailAdapter(int layoutResId, List<ProductsBean> data) {
        super(layoutResId, data);
    }

    public MallRefundDetailAdapter(List<ProductsBean> data) {
        super(data);
    }

    public MallRefundDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductsBean item) {

        // The price is the currency string resource followed by the price value, and the quantity
        // gets an "x" prefix, so a count of 3 shows "x3". Every field is set on each bind, so a
        // recycled row keeps nothing from its previous item.
        ImageUtils.loadImgByGlide(mContext, item.getProduct_image(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, item.getProduct_name());
        helper.setText(R.id.attrs, item.getSku());
        helper.setText(R.id.price, mContext.getResources().getString(R.string.cny) + item.getPrice());
        helper.setText(R.id.num, "x" + item.getNum());
    }
}
