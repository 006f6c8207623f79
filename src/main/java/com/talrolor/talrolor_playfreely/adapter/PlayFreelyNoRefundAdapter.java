/*
 * Shows each item's name and id_number in a row that has no checkbox and no callback, so nothing
 * here can change the data.
 */
package com.talrolor.talrolor_playfreely.adapter;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlayFreelyNoRefundAdapter extends BaseQuickAdapter<PlayFreelyRefundEntity.RefuseRefundMembersBean,BaseViewHolder> {

    public PlayFreelyNoRefundAdapter(int layoutResId, List<PlayFreelyRefundEntity.RefuseRefundMembersBean> data) {
        super(layoutResId, data);
    }

    public PlayFreelyNoRefundAdapter(List<PlayFreelyRefundEntity.RefuseRefundMembersBean> data) {
        super(data);
    }

    /**
     * Starts with no data, which the caller supplies later through the base adapter's data
     * methods.
     */
    public PlayFreelyNoRefundAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayFreelyRefundEntity.RefuseRefundMembersBean item) {

        helper.setText(R.id.name, item.getName());
        // The id_number goes into the view with id phone, as in the list of selectable rows.
        helper.setText(R.id.phone, item.getId_number());
    }
}
