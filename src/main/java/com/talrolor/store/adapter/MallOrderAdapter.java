/*
 * Supplies one MallOrderFragment page for each order type in the list. Each page gets the type's
 * id under RESTAURANTS_ORDER_TYPE and the adapter's refreshMap, wrapped in a SerializableMap,
 * under "statesMap". The page count follows the list size.
 */
package com.talrolor.store.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.SerializableMap;
import com.talrolor.order.bean.OrderTypeEntity;
import com.talrolor.store.ui.orders.list.fragments.MallOrderFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallOrderAdapter extends FragmentPagerAdapter {

    /**
     * Stored as passed; positions asked of getItem index straight into it.
     */
    private   List<OrderTypeEntity>list;
    private Map<Integer, Object> refreshMap = new HashMap<Integer, Object>();
    public MallOrderAdapter(FragmentManager fm,  List<OrderTypeEntity>list) {
        super(fm);
        this.list= list;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when it holds no fragment for the position, so a
        // page's arguments are fixed when it is first created.
        Bundle bundle = new Bundle();
        SerializableMap myMap=new SerializableMap();
        myMap.setObjMap(refreshMap);
        bundle.putSerializable("statesMap",myMap);
        bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE,list.get(position).getId());


        MallOrderFragment fragment=new MallOrderFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
