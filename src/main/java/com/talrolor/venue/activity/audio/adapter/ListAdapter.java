/*
 * Binds each ItemBean to a list row. The row shows a fixed-size square image loaded with rounded
 * corners, a tag group built from the item's types, a title and a subtitle. BaseQuickAdapter calls
 * convert for each visible row, so every value set here overwrites the values left by a recycled
 * view.
 */
package com.talrolor.venue.activity.audio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.venue.activity.audio.bean.ItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public ListAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ItemBean item) {
        ImageView imageView = baseViewHolder.getView(R.id.imageView);
        // 53 + 25 = 78 dp on each side, converted to pixels. The RelativeLayout params assume the
        // image's parent is a RelativeLayout.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                UnitUtils.dip2px(mContext, 53+ 25),
                UnitUtils.dip2px(mContext, 53+ 25)));
        // The corner radius is 4 dp, converted to pixels.
        ImageUtils.loadImgByGlideWithRound(mContext, item.getImage(), imageView, UnitUtils.dip2px(mContext, 4));
        TagGroup tagGroup = baseViewHolder.getView(R.id.tagGroup);
        // No types give an empty list, so a recycled row drops the previous item's tags.
        List<BaseEntity> tags = new ArrayList<>();
        if (item.getTypes() != null) {
            for (String tag : item.getTypes()) {
                // Each type string becomes one tag, in the order the item lists them.
                tags.add(new BaseEntity(tag));
            }
        }
        tagGroup.setTags(tags);
        baseViewHolder.setText(R.id.tvTitle, item.getTitle());
        baseViewHolder.setText(R.id.subtitle, item.getSubtitle());
    }
}
