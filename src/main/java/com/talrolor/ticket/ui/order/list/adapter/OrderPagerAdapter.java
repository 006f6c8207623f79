/*
 * Supplies one OrderStatusFragment for each entry in the status list. Each page gets the entry's
 * code under "id" and refreshMap wrapped in a SerializableMap under "statesMap"; the fragment
 * reads that map as its per-status refresh flags, keyed by code.
 */
package com.talrolor.ticket.ui.order.list.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.ticket.bean.BaseValueBean;
import com.talrolor.ticket.ui.order.list.fragment.OrderStatusFragment;
import com.talrolor.ticket.utils.SerializableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    /**
     * 判断是否重新刷新数据
     */
    private Map<String, Object> refreshMap = new HashMap<>();
    /**
     * The tab entries. The number and order of pages follow this list directly.
     */
    private List<BaseValueBean> list;

    public OrderPagerAdapter(FragmentManager fm, List<BaseValueBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // each page's arguments are built once.
        Bundle bundle = new Bundle();
        bundle.putString("id", list.get(position).getCode());
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setObjMap(refreshMap);
        bundle.putSerializable("statesMap", serializableMap);
        OrderStatusFragment orderStatusFragment = new OrderStatusFragment();
        orderStatusFragment.setArguments(bundle);
        return orderStatusFragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
