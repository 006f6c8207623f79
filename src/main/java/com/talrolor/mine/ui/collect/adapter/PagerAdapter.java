/*
 * Supplies one fragment per tab entry for the collection ViewPager. Entries of type 2 get a
 * HomesFragment given a fixed "type" of 1 and the entry's URL as "data". Every other entry gets a
 * CollectFragment given its type, the entry itself and the adapter's refreshMap wrapped in a
 * SerializableMap.
 */
package com.talrolor.mine.ui.collect.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.homs.HomesFragment;
import com.talrolor.library.utils.SerializableMap;
import com.talrolor.mine.ui.collect.fragment.CollectFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类功能描述：<br>
 * <p>
 * <br>适配器
 */

public class PagerAdapter extends FragmentPagerAdapter {
    private List<FilterEntity.SearchTitlesBean> list;
    /**
     * Per-type load markers handed to every CollectFragment this adapter creates. A fragment uses
     * them to tell whether its type has already been loaded.
     */
    private Map<Integer, Object> refreshMap = new HashMap<>();

    public PagerAdapter(FragmentManager fm, List<FilterEntity.SearchTitlesBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        if (list.get(position).getType() == 2) {
            HomesFragment fragment = new HomesFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type",1);
            bundle.putString("data",list.get(position).getUrl());
            fragment.setArguments(bundle);
            return fragment;
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", list.get(position).getType());
            bundle.putSerializable("data", list.get(position));
            SerializableMap map = new SerializableMap();
            map.setObjMap(refreshMap);
            bundle.putSerializable("statesMap", map);
            CollectFragment fragment = new CollectFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    @Override
    public int getCount() {
        // The page count equals the entry count, so the list passed to the constructor must be
        // non-null.
        return list.size();
    }
}
