/*
 * Feeds a ViewPager from a list of fragments, with optional page titles, and keeps both lists
 * exactly as the caller passed them; addFragmentList swaps the fragment list and tells the pager
 * to refresh.
 */
package com.talrolor.library.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class BasePagerAdapter extends FragmentPagerAdapter {

    /**
     * Declared as List<?>, but every element must be a Fragment because getItem casts it.
     */
    private List<?> mFragment;
    private List<String> mTitleList;


    public BasePagerAdapter(FragmentManager fm, List<?> fragment, List<String> mTitleList) {
        super(fm);
        mFragment = fragment;
        this.mTitleList = mTitleList;
    }

    public BasePagerAdapter(FragmentManager fm, List<?> fragment) {
        super(fm);
        mFragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) mFragment.get(position);
    }

    @Override
    public int getCount() {
        // A null list shows zero pages instead of throwing.
        return mFragment == null ? 0 : mFragment.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without a title list every page title is empty; with one, it must be at least as long as
        // the fragment list, or get throws for the later positions.
        return mTitleList != null ? mTitleList.get(position) : "";
    }


    public void addFragmentList(List<?> list) {
        // clear() empties the caller's old list object too, so the caller must not reuse it; a
        // null current list throws here unless the new list is also null.
        if (mFragment != list) {
            mFragment.clear();
        }
        mFragment = list;
        notifyDataSetChanged();
    }

}
