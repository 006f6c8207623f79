/*
 * Supplies a view pager with one OrderStatusFragment per HotelStatusBean in the list, and the page
 * count always equals the list size. Each fragment receives its status bean under "data". It also
 * receives a new SerializableMap given the adapter's refreshMap under "statesMap", so every page
 * is built from the same map instance.
 */
package com.talrolor.hotel.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.hotel.ui.orderlist.fragments.OrderStatusFragment;
import com.talrolor.library.utils.SerializableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    private List<HotelStatusBean> list;
    /**
     * Created empty and never filled in this class; every getItem call passes this one instance to
     * a new SerializableMap wrapper.
     */
    private Map<Integer, Object> refreshMap = new HashMap<>();

    public OrderPagerAdapter(FragmentManager fm, List<HotelStatusBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment and arguments Bundle per call; position must lie in
        // 0..list.size()-1, otherwise list.get throws.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", list.get(position));
        SerializableMap sm = new SerializableMap();
        sm.setObjMap(refreshMap);
        bundle.putSerializable("statesMap",sm);
        OrderStatusFragment orderStatusFragment = new OrderStatusFragment();
        orderStatusFragment.setArguments(bundle);
        return orderStatusFragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
