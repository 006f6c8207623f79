/*
 * Lists the DistributionInfoBean entries of a refund detail as rows that put the title into the
 * name view and the description into the value view. The three constructors only forward to
 * BaseQuickAdapter.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.cylato.entity.RefundDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ToApplyRefundDetailAdditionalAdapter extends BaseQuickAdapter<RefundDetailEntity.DistributionInfoBean, BaseViewHolder> {

    public ToApplyRefundDetailAdditionalAdapter(int layoutResId, @Nullable List<RefundDetailEntity.DistributionInfoBean> data) {
        super(layoutResId, data);
    }

    public ToApplyRefundDetailAdditionalAdapter(@Nullable List<RefundDetailEntity.DistributionInfoBean> data) {
        super(data);
    }

    public ToApplyRefundDetailAdditionalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundDetailEntity.DistributionInfoBean item) {
        // The adapter keeps no state, so each bind depends only on the bean passed in.
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.value, item.getDesc());
    }
}
