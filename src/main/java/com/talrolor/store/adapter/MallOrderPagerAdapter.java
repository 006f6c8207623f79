/*
 * Builds one MallOrderFragment page for each order type entry. Each page's arguments carry the
 * entry's code and a SerializableMap wrapping the adapter's single refresh map under the statesMap
 * key.
 */
package com.talrolor.store.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.library.constant.IntentBean;
import com.talrolor.order.bean.OrderTypeEntity;
import com.talrolor.store.ui.orders.SerializableMap;
import com.talrolor.store.ui.orders.list.fragments.MallOrderFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallOrderPagerAdapter extends FragmentPagerAdapter {
    private List<OrderTypeEntity> list;
    private Map<String,Object> refreshMap = new HashMap<>();


    public MallOrderPagerAdapter(FragmentManager fm, List<OrderTypeEntity> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        SerializableMap myMap = new SerializableMap();
        myMap.setObjMap(refreshMap);
        bundle.putSerializable("statesMap",myMap);
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // later changes to the list do not rebuild pages already made.
        bundle.putString(IntentBean.RESTAURANTS_ORDER_TYPE,list.get(position).getCode());
        fragment = new MallOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getCount() {
        // The page count follows the list size, so the list passed in must be non-null.
        return list.size();
    }
}
