/*
 * Supplies one OrderFragment page per OrderTypeEntity in the list, so the page count always equals
 * the list size. Each page gets a new fragment whose arguments carry that entry's code under
 * "type" and the adapter's refreshMap under "statesMap".
 */
package com.talrolor.venue.activity.order.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.order.SerializableMap;
import com.talrolor.order.bean.OrderTypeEntity;
import com.talrolor.venue.activity.order.list.fragment.OrderFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPagerAdapter extends FragmentPagerAdapter {


    private List<OrderTypeEntity> list;

    /**
     * One map for the whole adapter; every page built by getItem hands this same instance to its
     * own SerializableMap through setObjMap.
     */
    private Map<String, Object> refreshMap = new HashMap<>();


    public OrderPagerAdapter(FragmentManager fm, List<OrderTypeEntity> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int i) {
        Bundle b = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setObjMap(refreshMap);
        b.putSerializable("statesMap", serializableMap);
        b.putString("type", list.get(i).getCode());
        Fragment fragment = new OrderFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
