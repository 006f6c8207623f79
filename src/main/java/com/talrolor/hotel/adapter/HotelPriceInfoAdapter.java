/*
 * Binds one row per date in a price breakdown, showing the date, its price with the half-width ¥
 * sign, and the date's subtitle.
 */
package com.talrolor.hotel.adapter;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotelPriceInfoAdapter extends BaseQuickAdapter<HotelPriceInfoBean.Price, BaseViewHolder> {
    public HotelPriceInfoAdapter(int layoutResId, List<HotelPriceInfoBean.Price> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelPriceInfoBean.Price item) {
        helper.setText(R.id.tvName, item.getDate());
        // getPrice must not be null here. The full-width yen sign in it is replaced before
        // display.
        helper.setText(R.id.tvDesc, item.getPrice().replace("￥", "¥"));
        helper.setText(R.id.tvDiscount, item.getDate_subtitle());
    }
}
