/*
 * Pages a ViewPager through take-away order categories, with one TakeAwayOrderFragment per
 * TakeAwayTypeEntity and a page count equal to the list size.
 */
package com.cylato.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylato.entity.IntentBean;
import com.cylato.entity.TakeAwayTypeEntity;
import com.cylato.ui.fragments.TakeAwayOrderFragment;

import java.util.List;

public class TakeAwayOrderAdapter extends FragmentPagerAdapter {
    private List<TakeAwayTypeEntity> list;

    public TakeAwayOrderAdapter(FragmentManager fm, List<TakeAwayTypeEntity> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The type id travels in the fragment's arguments Bundle, which the fragment keeps across
        // recreation. FragmentPagerAdapter calls getItem only when it holds no fragment for that
        // position.
        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE,list.get(position).getId());
        TakeAwayOrderFragment takeAwayOrderFragment = new TakeAwayOrderFragment();
        takeAwayOrderFragment.setArguments(bundle);
        return takeAwayOrderFragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
