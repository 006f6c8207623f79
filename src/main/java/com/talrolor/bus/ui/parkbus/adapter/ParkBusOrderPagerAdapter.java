/*
 * Builds one ParkBusOrderFragment per OrderTypeEntity for a ViewPager. Each fragment's arguments
 * carry the entity code under "id" and a SerializableMap wrapping refreshMap under "statesMap".
 * The entity list is kept by reference, and getCount reads its size.
 */
package com.talrolor.bus.ui.parkbus.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.bus.ui.parkbus.order.list.fragment.ParkBusOrderFragment;
import com.talrolor.order.SerializableMap;
import com.talrolor.order.bean.OrderTypeEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkBusOrderPagerAdapter extends FragmentPagerAdapter {

    private List<OrderTypeEntity> list;
    /**
     * Created once, and the same map instance is handed to the SerializableMap of each page.
     */
    private Map<String, Object> refreshMap;

    public ParkBusOrderPagerAdapter(FragmentManager fm, List<OrderTypeEntity> list) {
        super(fm);
        // The list is not copied, so later changes by the caller change getCount and what getItem
        // indexes.
        this.list = list;
        refreshMap = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for the position, so
        // this builds a new fragment each time it is called.
        Bundle bundle = new Bundle();
        bundle.putString("id", list.get(position).getCode());
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setObjMap(refreshMap);
        bundle.putSerializable("statesMap", serializableMap);
        ParkBusOrderFragment activityTicketOrderFragment = new ParkBusOrderFragment();
        activityTicketOrderFragment.setArguments(bundle);
        return activityTicketOrderFragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
