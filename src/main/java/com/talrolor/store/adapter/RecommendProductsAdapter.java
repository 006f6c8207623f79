/*
 * Shows recommended products as images only: each row loads the product's small image into the
 * row's image view with rounded corners.
 */
package com.talrolor.store.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.StoreHomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendProductsAdapter extends BaseQuickAdapter<StoreHomeBean.RecommendProductsBean, BaseViewHolder> {

    public RecommendProductsAdapter(int layoutResId, List<StoreHomeBean.RecommendProductsBean> data) {
        super(layoutResId, data);
    }
    public RecommendProductsAdapter(List<StoreHomeBean.RecommendProductsBean> data) {
        super(data);
    }

    public RecommendProductsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreHomeBean.RecommendProductsBean item) {
        // The corner radius is 4dp converted to pixels for the current display, so the corners
        // keep the same visual size on any screen density. No text or click handling is bound
        // here.
        ImageUtils.loadImgByGlideWithRound(mContext,item.getSmall_img(),(ImageView) helper.getView(R.id.image), UnitUtils.dip2px(mContext,4.0F));
    }
}
