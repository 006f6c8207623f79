/*
 * Binds single entries from ArtsItemsBean to list rows through BaseQuickAdapter. For each row,
 * convert loads the item's small image with Glide into the row's image view, showing a loading
 * placeholder until the image arrives, and sets the title text.
 */
package com.talrolor.arts.ui.main.adapter;

import android.widget.ImageView;

import com.talrolor.arts.R;
import com.talrolor.arts.bean.ArtsItemsBean;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SingleAdapter extends BaseQuickAdapter<ArtsItemsBean.SingleItemsBean, BaseViewHolder> {
    public SingleAdapter(int layoutResId, List<ArtsItemsBean.SingleItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArtsItemsBean.SingleItemsBean item) {
        // mContext is the context held by BaseQuickAdapter; the image view is looked up in the
        // recycled row each time.
        ImageUtils.loadImgByGlide(mContext, item.getSmall_img(), R.mipmap.icon_image_loading, (ImageView) helper.getView(R.id.arts_iv));

        helper.setText(R.id.arts_tvTitle, item.getName());
    }
}
