/*
 * Shows order shipping entries as a title plus one subtitle line. The subtitle view takes
 * whichever of the item's desc and subtitle strings is not empty.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.cylato.entity.RestaurantOrdersDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RestaurantDetailShippingInformationAdapter extends BaseQuickAdapter<RestaurantOrdersDetailEntity.DistributionInfoBean, BaseViewHolder> {
    public RestaurantDetailShippingInformationAdapter(int layoutResId, @Nullable List<RestaurantOrdersDetailEntity.DistributionInfoBean> data) {
        super(layoutResId, data);
    }

    public RestaurantDetailShippingInformationAdapter(@Nullable List<RestaurantOrdersDetailEntity.DistributionInfoBean> data) {
        super(data);
    }

    public RestaurantDetailShippingInformationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantOrdersDetailEntity.DistributionInfoBean item) {
        helper.setText(R.id.shipping_information_title,item.getTitle());
        // An empty desc selects the subtitle; otherwise an empty subtitle selects desc. When both
        // are empty, the first branch sets the empty subtitle. When both are non-empty, neither
        // branch runs and this method does not set the subtitle view.
        if (item.getDesc().equals("")){
            helper.setText(R.id.shipping_information_subtitle,item.getSubtitle());

        }else if (item.getSubtitle().equals("")){
            helper.setText(R.id.shipping_information_subtitle,item.getDesc());

        }

    }
}
