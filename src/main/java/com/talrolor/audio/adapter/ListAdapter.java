/*
 * Binds one ItemBean to a list row: a rounded image, a tag group built from the item's type
 * strings, a title and a subtitle. BaseQuickAdapter calls convert for each row it shows, passing
 * that row's view holder and item.
 */
package com.talrolor.audio.adapter;

import com.talrolor.audio.R;
import com.talrolor.audio.bean.ItemBean;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.TagGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public ListAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // The 4 dp corner radius is converted to pixels for the current screen density before the
        // image is loaded.
        ImageUtils.loadImgByGlideWithRound(mContext, item.getImage(), helper.getView(R.id.imageView), UnitUtils.dip2px(mContext, 4));

        TagGroup tagGroup = helper.getView(R.id.tagGroup);
        List<BaseEntity> data = new ArrayList<>();
        // The TagGroup is set even when the item has no types, so a recycled view does not keep
        // the tags of an earlier item.
        if (item.getTypes() != null) {
            for (String type : item.getTypes()) {
                // Each type string is wrapped in a BaseEntity, the element type the TagGroup
                // takes.
                data.add(new BaseEntity(type));
                tagGroup.setTags(data);
            }
        }
        tagGroup.setTags(data);
        helper.setText(R.id.tvTitle, item.getTitle());

        helper.setText(R.id.subtitle, item.getSubtitle());
    }
}
