/*
 * Shows the extra distribution information of an order detail as label and value rows, putting
 * each entry's title into name and its desc into value.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.cylato.entity.MallOrdersDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallOrderDetailAdditionalAdapter extends BaseQuickAdapter<MallOrdersDetailEntity.DistributionInfoBean, BaseViewHolder> {


    public MallOrderDetailAdditionalAdapter(int layoutResId, @Nullable List<MallOrdersDetailEntity.DistributionInfoBean> data) {
        super(layoutResId, data);
    }

    public MallOrderDetailAdditionalAdapter(@Nullable List<MallOrdersDetailEntity.DistributionInfoBean> data) {
        super(data);
    }

    public MallOrderDetailAdditionalAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Each DistributionInfoBean fills one row. The layout given to the constructor must contain
     * views with the ids name and value, because setText looks them up in the row.
     */
    @Override
    protected void convert(BaseViewHolder helper, MallOrdersDetailEntity.DistributionInfoBean item) {
        helper.setText(R.id.name,item.getTitle());
        helper.setText(R.id.value,item.getDesc());
    }
}
