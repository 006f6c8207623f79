/*
 * Binds one price-breakdown row per price type. Each row shows a title, an optional count, the
 * total and a nested vertical list of per-date prices, built by a new HotelPriceInfoAdapter on
 * each bind.
 */
package com.talrolor.hotel.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotelPriceDetailedAdapter extends BaseQuickAdapter<HotelPriceInfoBean, BaseViewHolder> {
    public HotelPriceDetailedAdapter(int layoutResId, List<HotelPriceInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelPriceInfoBean item) {
        helper.setText(R.id.tvTitle, item.getPrice_type_title());
        // An empty count hides the count view; otherwise it is shown as "× n", for example "× 2".
        if (TextUtils.isEmpty(item.getTotal_num())) {
            helper.setVisible(R.id.tvNum, false);
        } else {
            helper.setVisible(R.id.tvNum, true);
            helper.setText(R.id.tvNum, "× " + item.getTotal_num());
        }
        // The total must not be null, since replace is called on it directly. The full-width yen
        // sign in it becomes ¥.
        helper.setText(R.id.tvPrice, item.getTotal_price().replace("￥", "¥"));
        RecyclerView recyclerViewInfo = helper.getView(R.id.recyclerViewInfo);
        // A fresh layout manager is set on each bind, before the code decides whether the nested
        // list gets any data.
        recyclerViewInfo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        if (item.getDate_price() != null && item.getDate_price().size() > 0) {
            recyclerViewInfo.setAdapter(new HotelPriceInfoAdapter(R.layout.hotel_item_price_info, item.getDate_price()));
        } else {
            // With no per-date prices, the separator line is hidden and no nested adapter is set.
            helper.getView(R.id.viewLine).setVisibility(View.GONE);
        }
    }
}
