/*
 * Binds each hotel information entry into a card holding a nested vertical list, one row per
 * title/value pair through HotelItemDescAdapter. Each card is tinted by its hotel status.
 * PassengerAdapter creates this adapter for each passenger's hotel list.
 */
package com.talrolor.bus.service.ui.list.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talrolor.bus.service.R;
import com.talrolor.bus.service.bean.ByBusUserBean;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class HotelItemAdapter extends BaseQuickAdapter<ByBusUserBean.InformationBean, BaseViewHolder> {


    public HotelItemAdapter(int layoutResId, List<ByBusUserBean.InformationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ByBusUserBean.InformationBean item) {
        //住宿单明细
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The divider takes its spacing from this map under the "top_decoration" key. The value is
        // 2 dp run through UnitUtils.dip2px for the current context.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", UnitUtils.dip2px(mContext, 2.0F));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // convert runs on every bind, so the RecycleViewDivider is added only the first time a
        // RecyclerView is bound, keeping the spacing constant with reuse.
        if (recyclerView.getTag(R.id.recyclerView) == null) {
            recyclerView.addItemDecoration(new RecycleViewDivider(map));
            recyclerView.setTag(R.id.recyclerView, Boolean.TRUE);
        }
        // A fresh HotelItemDescAdapter is set on every bind, replacing whatever a recycled view
        // showed before, so the rows always come from this item's list.
        recyclerView.setAdapter(new HotelItemDescAdapter(R.layout.bus_hotel_desc, item.getList()));

        // Only a status of exactly 1 gets Color_AFDDE0. Any other value, 0 included, falls to the
        // Color_FFFFFF resource.
        if (item.getHotel_status() == 1) {//有住宿单
            recyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.Color_AFDDE0));
        } else {
            recyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.Color_FFFFFF));
        }

    }
}
