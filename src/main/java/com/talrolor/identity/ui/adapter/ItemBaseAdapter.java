/*
 * Shows ItemBaseBean entries as key and value text pairs, appending a full-width colon to each
 * key.
 */
package com.talrolor.identity.ui.adapter;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.ItemBaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ItemBaseAdapter extends BaseQuickAdapter<ItemBaseBean, BaseViewHolder> {
    /**
     * Stays 0 with the two-argument constructor, so only the three-argument constructor given
     * status 1 grays the values.
     */
    int house_status;
    public ItemBaseAdapter(int layoutResId,int status, List<ItemBaseBean> data) {
        super(layoutResId, data);
        this.house_status = status;
    }

    public ItemBaseAdapter(int layoutResId, List<ItemBaseBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ItemBaseBean item) {
        helper.setText(R.id.tvKey, item.getKey()+"：");
        helper.setText(R.id.tvValue, item.getValue());
        // Any other status leaves the value text in the layout's default color.
        if (house_status==1){
            helper.setTextColor(R.id.tvValue,mContext.getResources().getColor(R.color.Color_999999));
        }
    }
}
