/*
 * Creates one OrderStatusFragment per HotelStatusBean tab, passing the tab's code as "id", the
 * order type, and a SerializableMap that wraps refreshMap. The fragment reads that map in initView
 * to track, per status code, whether a tab's list is loaded and current.
 */
package com.talrolor.hotel.ui.order.list.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.hotel.ui.order.list.fragment.OrderStatusFragment;
import com.talrolor.library.utils.SerializableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    
    private List<HotelStatusBean> list;
    /**
     * Keyed by status code; this one map instance is set on the SerializableMap of every tab
     * created here.
     */
    private Map<Integer, Object> refreshMap = new HashMap<>();
    String type;
    
    public OrderPagerAdapter(FragmentManager fm, final List<HotelStatusBean> list, String type) {
        super(fm);
        this.list = list;
        this.type = type;
    }
    
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", list.get(position).getCode());
        bundle.putString("type", type);
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setObjMap(refreshMap);
        bundle.putSerializable("statesMap", serializableMap);
        OrderStatusFragment orderFragment = new OrderStatusFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }
    
    @Override
    public int getCount() {
        return list.size();
    }
}
