/*
 * Shows each bus station as a row with its name. Tapping the name opens the "/map/ali" route with
 * the station's latitude, longitude and name, plus a fixed label string under "um_name".
 */
package com.talrolor.bus.ui.main.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.BusHomeBean;
import com.talrolor.library.arounter.ARouterUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BusHomeAdapter extends BaseQuickAdapter<BusHomeBean.Station, BaseViewHolder> {
    public BusHomeAdapter(int layoutResId, List<BusHomeBean.Station> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BusHomeBean.Station item) {
        TextView tvStation = helper.getView(R.id.tvStation);

        tvStation.setText(item.getName());
        // The listener closes over this row's item, so each rebind of a recycled row installs a
        // new listener and a tap always uses the station now shown.
        tvStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("lat",item.getLatitude());
                bundle.putString("lon",item.getLongitude());
                bundle.putString("name",item.getName());
                bundle.putString("um_name","首页-交通-园区巴士-列表项导航-点击");
                ARouterUtils.navigation("/map/ali", bundle);
            }
        });
    }
}
