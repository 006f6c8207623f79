/*
 * Binds StoreHomeBean.GoodThingsBean items to rows that hold an image loaded through ImageUtils
 * and the item's title. The three constructors differ only in whether a layout id, initial data or
 * both are passed to BaseQuickAdapter.
 */
package com.talrolor.store.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.StoreHomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodThingsAdapter extends BaseQuickAdapter<StoreHomeBean.GoodThingsBean, BaseViewHolder> {

    public GoodThingsAdapter(int layoutResId, List<StoreHomeBean.GoodThingsBean> data) {
        super(layoutResId, data);
    }

    public GoodThingsAdapter(List<StoreHomeBean.GoodThingsBean> data) {
        super(data);
    }

    public GoodThingsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreHomeBean.GoodThingsBean item) {
        if (TextUtils.isEmpty(item.getImage())) {
            ImageUtils.loadImgByGlide(mContext, item.getImage(), R.mipmap.icon_image_loading, (ImageView) helper.getView(R.id.image));
        } else {
            ImageUtils.loadImgByGlide(mContext, item.getImage(), (ImageView) helper.getView(R.id.image));
        }

        // The title goes into the R.id.name view, so the row layout must contain a view with that
        // id.
        helper.setText(R.id.name, item.getTitle());
    }
}
