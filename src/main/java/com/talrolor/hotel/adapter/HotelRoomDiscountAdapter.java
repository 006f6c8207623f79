/*
 * Lists discount entries built from the same per-date price type as the price breakdown, showing
 * each subtitle with its price.
 */
package com.talrolor.hotel.adapter;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotelRoomDiscountAdapter extends BaseQuickAdapter<HotelPriceInfoBean.Price, BaseViewHolder> {
    public HotelRoomDiscountAdapter(int layoutResId, List<HotelPriceInfoBean.Price> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelPriceInfoBean.Price item) {
        helper.setText(R.id.name, item.getDate_subtitle());
        // Only the subtitle and the price are used, and the date field is left out. The price must
        // not be null.
        helper.setText(R.id.price, item.getPrice().replace("￥", "¥"));

    }
}
