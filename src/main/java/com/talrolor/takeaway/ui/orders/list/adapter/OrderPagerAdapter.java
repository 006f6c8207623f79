/*
 * Supplies one OrderStatusFragment for each order tab in the pager. Each fragment gets the tab's
 * code under "id" and, under "statesMap", a SerializableMap holding the adapter's refreshMap.
 */
package com.talrolor.takeaway.ui.orders.list.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.library.utils.SerializableMap;
import com.talrolor.takeaway.bean.OrderTabBean;
import com.talrolor.takeaway.ui.orders.list.fragment.OrderStatusFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * The same map object is passed to setObjMap for every page that getItem creates.
     */
    private Map<Integer, Object> refreshMap = new HashMap<>();
    private List<OrderTabBean> list;

    public OrderPagerAdapter(FragmentManager fm, List<OrderTabBean> list) {
        super(fm);
        this.list = list;
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment yet for a position, so these
     * arguments are set once per page.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", list.get(position).getCode());
        SerializableMap statesMap = new SerializableMap();
        statesMap.setObjMap(refreshMap);
        bundle.putSerializable("statesMap", statesMap);
        OrderStatusFragment statusFragment = new OrderStatusFragment();
        statusFragment.setArguments(bundle);
        return statusFragment;
    }

    @Override
    public int getCount() {
        // Reads the list reference stored by the constructor, so changes to that list change the
        // page count.
        return list.size();
    }

}
