/*
 * Shows a list of title and description pairs as rows, putting the title in the name view and the
 * description in the value view.
 */
package com.talrolor.store.adapter;

import com.talrolor.store.R;
import com.talrolor.store.bean.DistributionInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ToApplyRefundDetailAdditionalAdapter extends BaseQuickAdapter<DistributionInfoBean, BaseViewHolder> {

    public ToApplyRefundDetailAdditionalAdapter(int layoutResId, List<DistributionInfoBean> data) {
        super(layoutResId, data);
    }

    public ToApplyRefundDetailAdditionalAdapter(List<DistributionInfoBean> data) {
        super(data);
    }

    public ToApplyRefundDetailAdditionalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistributionInfoBean item) {
        // Both texts are set on every bind, so recycled rows carry no earlier values; nothing is
        // formatted or checked here.
        helper.setText(R.id.name,item.getTitle());
        helper.setText(R.id.value,item.getDesc());
    }
}
