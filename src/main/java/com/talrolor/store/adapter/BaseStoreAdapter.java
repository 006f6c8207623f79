/*
 * Binds StoreHomeBean.SellWellsBean items into list rows, each showing a rounded thumbnail, the
 * name, the description and the price after the R.string.cny text.
 */
package com.talrolor.store.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.StoreHomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BaseStoreAdapter extends BaseQuickAdapter<StoreHomeBean.SellWellsBean, BaseViewHolder> {

    public BaseStoreAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreHomeBean.SellWellsBean item) {
        // The corner radius is 4dp converted to pixels for the current screen density, so corners
        // look the same on every device.
        ImageUtils.loadImgByGlideWithRound(mContext, item.getSmall_img(), (ImageView) helper.getView(R.id.image), UnitUtils.dip2px(mContext, 4));
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.desc, item.getDescription());
        // The price is appended directly after the resource string, with no formatting or
        // separator.
        helper.setText(R.id.price, mContext.getResources().getString(R.string.cny) + item.getPrice());
    }
}
