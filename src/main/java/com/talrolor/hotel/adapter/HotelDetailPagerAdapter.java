/*
 * Feeds a ViewPager from a fragment list supplied by the caller. The page count and order follow
 * that list, which is held by reference, not copied.
 */
package com.talrolor.hotel.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tabs of a hotel's detail (rooms, comments, about).
 */
public class HotelDetailPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public HotelDetailPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position runs from 0 to getCount() - 1 and indexes the list directly.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
