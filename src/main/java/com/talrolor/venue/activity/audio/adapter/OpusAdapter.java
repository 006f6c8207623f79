/*
 * Binds each ItemBean to a grid or list row that shows only a rounded, fixed-size image and a
 * title. Unlike the list adapter, it sets no tags and no subtitle.
 */
package com.talrolor.venue.activity.audio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.venue.activity.audio.bean.ItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OpusAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public OpusAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ItemBean item) {
        ImageView imageView = baseViewHolder.getView(R.id.imageView);
        // Each side is 53 + 25 = 78 dp, converted to pixels, inside a RelativeLayout parent.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                UnitUtils.dip2px(mContext, 53+ 25),
                UnitUtils.dip2px(mContext, 53+ 25)));
        // The image is loaded with a 4 dp corner radius.
        ImageUtils.loadImgByGlideWithRound(mContext, item.getImage(), imageView, UnitUtils.dip2px(mContext, 4));
        baseViewHolder.setText(R.id.tvTitle, item.getTitle());
    }
}
