/*
 * Binds one key/value pair of an invite detail section into a row's tvKey and tvValue text views,
 * serving as the inner list that InviteInfoAdapter builds for each section.
 */
package com.talrolor.invitecar.adapter;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ItemBaseAdapter extends BaseQuickAdapter<InviteDetailEntity.ContentInfoBean,BaseViewHolder> {

    public ItemBaseAdapter(int layoutResId, List<InviteDetailEntity.ContentInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteDetailEntity.ContentInfoBean item) {
        helper.setText(R.id.tvKey,item.getKey());
        helper.setText(R.id.tvValue,item.getValue());
    }
}
