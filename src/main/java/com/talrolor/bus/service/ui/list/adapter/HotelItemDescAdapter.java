/*
 * Renders one title/value pair of a hotel entry as a single row, used inside each HotelItemAdapter
 * card.
 */
package com.talrolor.bus.service.ui.list.adapter;

import com.talrolor.bus.service.R;
import com.talrolor.bus.service.bean.ByBusUserBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotelItemDescAdapter extends BaseQuickAdapter<ByBusUserBean.InformationBean.DataBean, BaseViewHolder> {
    public HotelItemDescAdapter(int layoutResId, List<ByBusUserBean.InformationBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ByBusUserBean.InformationBean.DataBean item) {

        // A full-width colon is appended to the title, so a null title would display as "null：".
        helper.setText(R.id.title, item.getTitle() + "：");
        helper.setText(R.id.value, item.getValue());
    }
}
