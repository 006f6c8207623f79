/*
 * Fragment pager adapter that creates one GoodsFragment per GoodMenuBean. Each fragment gets the
 * menu id and the shared category id as Bundle arguments, the list size sets the page count, and
 * each menu's name becomes its tab title.
 */
package com.talrolor.store.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.store.bean.GoodMenuBean;
import com.talrolor.store.ui.goods.fragment.GoodsFragment;

import java.util.List;

/**
 * One goods list page per menu of the category.
 */
public class GoodsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference and must not be null, since getCount calls size on it.
     */
    private List<GoodMenuBean> list;
    private String id;

    public GoodsPagerAdapter(FragmentManager fm, List<GoodMenuBean> list, String id) {
        super(fm);
        this.list = list;
        this.id = id;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
     * arguments are fixed at creation, and later list changes do not refresh pages already made.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("menuid", list.get(position).getId());
        bundle.putString("id", id);
        GoodsFragment fragment = new GoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}
