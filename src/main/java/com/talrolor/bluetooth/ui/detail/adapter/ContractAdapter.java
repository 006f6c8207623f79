/*
 * Binds ContractBean items to rows of a layout the caller passes in; each row shows the item's
 * icon, used as a drawable resource ID, in iv_icon and its name in tvName.
 */
package com.talrolor.bluetooth.ui.detail.adapter;

import android.widget.ImageView;

import com.talrolor.bluetooth.R;
import com.talrolor.bluetooth.bean.ContractBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {

    public ContractAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, ContractBean item) {
        ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(item.getIcon());
        helper.setText(R.id.tvName, item.getName());

    }

}
