/*
 * Binds each order-detail entry to one list row, putting its title in one text view and its
 * description in another. The description has every fullwidth yen sign swapped for the regular yen
 * sign.
 */
package com.talrolor.arts.ui.order.detail.adapter;

import com.talrolor.arts.R;
import com.talrolor.arts.bean.OrderDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderDetailArrAdapter extends BaseQuickAdapter<OrderDetailBean.ArrBean, BaseViewHolder> {
    public OrderDetailArrAdapter(int layoutResId, List<OrderDetailBean.ArrBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.ArrBean item) {
        helper.setText(R.id.arts_title, item.getTitle());
        // Each entry must carry a description, because replace is called on it directly.
        helper.setText(R.id.arts_desc, item.getDesc().replace("￥", "¥"));
    }
}
