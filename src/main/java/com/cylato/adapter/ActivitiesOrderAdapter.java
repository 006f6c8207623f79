/*
 * Pager of activity order lists, one page per OrderTypeEntity in the list. Each page is an
 * ActivitiesOrderFragment whose arguments carry that entry's id.
 */
package com.cylato.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylato.entity.IntentBean;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.ui.fragments.activities.ActivitiesOrderFragment;

import java.util.List;

/**
 * One activity order list page per order status.
 */
public class ActivitiesOrderAdapter extends FragmentPagerAdapter {
    private List<OrderTypeEntity> list;

    public ActivitiesOrderAdapter(FragmentManager fm, List<OrderTypeEntity> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, then
        // reuses it, so arguments are set just once per page.
        Bundle bundle = new Bundle();
        // The entry's id is stored under the RESTAURANTS_ORDER_TYPE key.
        bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, list.get(position).getId());
        ActivitiesOrderFragment fragment = new ActivitiesOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the list, which must not be null; changing it requires
        // notifyDataSetChanged.
        return list.size();
    }
}
