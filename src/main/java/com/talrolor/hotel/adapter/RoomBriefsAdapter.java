/*
 * Fills each row of a room's brief list with the brief's name in tvName and its content in tvDesc,
 * using the row layout passed to the constructor; BaseQuickAdapter holds the list and calls
 * convert once per bound row.
 */
package com.talrolor.hotel.adapter;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelRoomInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoomBriefsAdapter extends BaseQuickAdapter<HotelRoomInfoBean.Brief, BaseViewHolder> {
    public RoomBriefsAdapter(int layoutResId, List<HotelRoomInfoBean.Brief> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelRoomInfoBean.Brief item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvDesc, item.getContent());
    }
}
