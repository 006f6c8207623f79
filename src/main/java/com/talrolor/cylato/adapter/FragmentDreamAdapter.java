/*
 * Pages a fixed, caller-owned list of fragments: position i shows fragments.get(i) and the count
 * is the list size. The list must not be null, and changes to it need notifyDataSetChanged.
 */
package com.talrolor.cylato.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页底部各 tab 的页面
 */
public class FragmentDreamAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentDreamAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
