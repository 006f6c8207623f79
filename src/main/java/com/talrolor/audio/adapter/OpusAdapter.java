/*
 * Binds one ItemBean to a row showing only its title and its image, rounded with a 4 dp radius
 * converted to pixels; unlike the list adapter, it shows no tags or subtitle.
 */
package com.talrolor.audio.adapter;

import com.talrolor.audio.R;
import com.talrolor.audio.bean.ItemBean;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OpusAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public OpusAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        ImageUtils.loadImgByGlideWithRound(mContext, item.getImage(), helper.getView(R.id.imageView), UnitUtils.dip2px(mContext, 4));
        helper.setText(R.id.tvTitle, item.getTitle());
    }
}
