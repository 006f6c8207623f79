/*
 * Supplies one OrderStatusFragment per order tab. Each fragment gets the tab's code as "id" and
 * the adapter's refreshMap, wrapped in a SerializableMap, as "statesMap". The page count is the
 * size of the tab list given at construction.
 */
package com.talrolor.bus.ui.order.list.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.bus.ui.order.list.bean.OrderTabBean;
import com.talrolor.bus.ui.order.list.fragment.OrderStatusFragment;
import com.talrolor.library.utils.SerializableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表的分页适配器，每个标签对应一个订单状态页
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {
    private List<OrderTabBean> list;
    private Map<Integer,Object> refreshMap=new HashMap<>();
    public OrderPagerAdapter(FragmentManager fm, List<OrderTabBean> list) {
        super(fm);
        this.list = list;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so each
     * page's arguments are set once, when the page is first created.
     */
    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        bundle.putInt("id", list.get(position).getCode());

        SerializableMap map=new SerializableMap();
        map.setObjMap(refreshMap);
        bundle.putSerializable("statesMap",map);

        OrderStatusFragment fragment=new OrderStatusFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

}
