/*
 * Binds facility categories. Each row shows the parent facility name and a nested four-column grid
 * of that category's facilities, drawn by HotelFacilityImageAdapter. A fresh layout manager and
 * adapter are set on every bind, so a recycled row always shows the current category's facilities.
 */
package com.talrolor.hotel.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelFacilityListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotelFacilityListAdapter extends BaseQuickAdapter<HotelFacilityListBean, BaseViewHolder> {


    public HotelFacilityListAdapter(int layoutResId, @Nullable List<HotelFacilityListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelFacilityListBean item) {
        helper.setText(R.id.tvTitle, item.getParent_facility_name());

        RecyclerView recyclerView = helper.getView(R.id.recyclerView_facility_item);
        // Four columns puts the "more" tile that HotelFacilityImageAdapter checks at position 3 at
        // the end of the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        HotelFacilityImageAdapter hotelFacilityImageAdapter =
                new HotelFacilityImageAdapter(R.layout.hotel_item_facility, item.getFacilities());
        recyclerView.setAdapter(hotelFacilityImageAdapter);
    }


}
