/*
 * Pages a fixed list of fragments and takes each position's tab title from a parallel array; the
 * page count comes from the fragment list alone.
 */
package com.talrolor.takeaway.ui.main.manager;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private Activity mContent;
    private java.util.List<Fragment> mList_Fragment;
    private CharSequence[] titles;

    public FragmentAdapter(Activity content, FragmentManager fm, java.util.List<Fragment> mList_Fragment, CharSequence[] titles) {
        super(fm);
        mFragmentManager = fm;
        mContent = content;
        this.mList_Fragment = mList_Fragment;
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        return mList_Fragment.get(position);
    }
    /**
     * Titles use the same position as the fragment list, so the array needs at least getCount()
     * entries or this throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    @Override
    public int getCount() {
        return mList_Fragment.size();
    }
}
