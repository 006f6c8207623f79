/*
 * Supplies one order status fragment per tab, passing each fragment its tab id and the refresh
 * map, and the page count follows the tab list given at construction.
 */
package com.talrolor.order.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.library.utils.SerializableMap;
import com.talrolor.order.bean.OrderTabBean;
import com.talrolor.order.ui.fragment.OrderStatusFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    private List<OrderTabBean> list;

    public OrderPagerAdapter(FragmentManager fm,List<OrderTabBean> lists) {
        super(fm);
        this.list = lists;
    }


    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps the fragments it has created in the manager, so getItem runs
        // only for pages that don't exist yet.
        Bundle bundle = new Bundle();
        bundle.putInt("id", list.get(position).getId());
        // Every page is handed the same refreshMap, wrapped in a SerializableMap so that it can be
        // put into the Bundle.
        SerializableMap myMap=new SerializableMap();
        myMap.setObjMap(refreshMap);
        bundle.putSerializable("statesMap",myMap);

        OrderStatusFragment fragment = new OrderStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Map<Integer,Object> refreshMap = new HashMap<>();


    @Override
    public int getCount() {
        return list.size();
    }
}
