/*
 * Binds each OtherInfoBean to a row of two texts, its title and its desc_text, with no click
 * handling and no state of its own.
 */
package com.talrolor.venue.adapter;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.TimeCardDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TimeCardDetailAdapter extends BaseQuickAdapter<TimeCardDetailEntity.OtherInfoBean, BaseViewHolder> {

    public TimeCardDetailAdapter(int layoutResId, List<TimeCardDetailEntity.OtherInfoBean> data) {
        super(layoutResId, data);
    }

    public TimeCardDetailAdapter(List<TimeCardDetailEntity.OtherInfoBean> data) {
        super(data);
    }

    /**
     * Starts empty, and the items are supplied later through the base adapter's data methods.
     */
    public TimeCardDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeCardDetailEntity.OtherInfoBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.desc, item.getDesc_text());
    }
}
