/*
 * Creates one PlayFreelyEntranceFragment per type entity for a pager. Each page gets its type's id
 * as the "id" argument and the same refreshMap as every other page, so the pages' refreshData and
 * fetchData calls see each other's flags.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.talrolor_playfreely.activity.main.fragments.PlayFreelyEntranceFragment;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyTypeEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:玩乐首页列表 适配器
 */
public class PlayFreelyEntranceTypeAdapter extends FragmentPagerAdapter {


    private List<PlayFreelyTypeEntity> list;

    /**
     * One map per adapter; every page it creates holds this same instance.
     */
    private Map<Integer, Object> refreshMap=new HashMap<>();

    public PlayFreelyEntranceTypeAdapter(FragmentManager fm, List<PlayFreelyTypeEntity> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle=new Bundle();
        bundle.putInt("id",list.get(position).getId());
        PlayFreelyEntranceFragment fragment=new PlayFreelyEntranceFragment();
        fragment.setArguments(bundle);
        fragment.setRefreshMap(refreshMap);
        return fragment;
    }




    @Override
    public int getCount() {
        // The page count follows the list given to the constructor.
        return list.size();
    }
}
