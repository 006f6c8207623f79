/*
 * Renders ProductItemBean rows with the same binding as BaseStoreAdapter: a thumbnail with 4dp
 * rounded corners, the name, the description and the price after the R.string.cny text.
 */
package com.talrolor.store.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.ProductItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<ProductItemBean, BaseViewHolder> {

    public GoodsAdapter(int layoutResId, List<ProductItemBean> data) {
        super(layoutResId, data);
    }

    public GoodsAdapter(List<ProductItemBean> data) {
        super(data);
    }

    public GoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductItemBean item) {
        // The row layout must define views with the ids image, name, desc and price, because each
        // one is looked up by id on every bind.
        ImageUtils.loadImgByGlideWithRound(mContext, item.getSmall_img(), (ImageView) helper.getView(R.id.image), UnitUtils.dip2px(mContext, 4));
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.desc, item.getDescription());
        helper.setText(R.id.price, mContext.getResources().getString(R.string.cny) + item.getPrice());
    }
}
