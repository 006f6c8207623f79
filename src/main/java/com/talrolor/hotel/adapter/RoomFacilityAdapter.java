/*
 * Shows a room's facilities grouped by category. Each row prints the group's title and builds a
 * two-column grid of that group's items, which RoomFacilityItemAdapter renders with the
 * hotel_item_room_facility layout.
 */
package com.talrolor.hotel.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelRoomInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoomFacilityAdapter extends BaseQuickAdapter<HotelRoomInfoBean.Facilities, BaseViewHolder> {
    public RoomFacilityAdapter(int layoutResId, List<HotelRoomInfoBean.Facilities> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelRoomInfoBean.Facilities item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        RecyclerView rvFacilityItem = (RecyclerView) helper.getView(R.id.recyclerView_facility_item);
        // A fresh grid manager and adapter are set on every bind, because the nested RecyclerView
        // may come from a recycled row that showed another group's items.
        rvFacilityItem.setLayoutManager(new GridLayoutManager(mContext,2));
        rvFacilityItem.setAdapter(new RoomFacilityItemAdapter(R.layout.hotel_item_room_facility,item.getDatas()));
    }
}
