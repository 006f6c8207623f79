/*
 * Supplies one RestaurantOrderFragment page per order type in the given list, through
 * FragmentPagerAdapter. The page count is the list size, and each page receives its order type id
 * as a fragment argument.
 */
package com.cylato.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylato.entity.IntentBean;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.ui.fragments.restaurants.RestaurantOrderFragment;

import java.util.List;

//餐饮订单管理页
public class RestaurantOrderAdapter extends FragmentPagerAdapter {
    private List<OrderTypeEntity> list;
    public RestaurantOrderAdapter(FragmentManager fm,List<OrderTypeEntity> list) {
        super(fm);
        this.list = list;
    }

    @Override public Fragment getItem(int position) {
        Bundle b = new Bundle();
        // The id goes into the arguments Bundle under IntentBean.RESTAURANTS_ORDER_TYPE. Fragment
        // arguments are kept by the FragmentManager when it recreates the fragment, so the page
        // keeps its type.
        b.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, list.get(position).getId());
        RestaurantOrderFragment fragment = new RestaurantOrderFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override public int getCount() {
        return list.size();
    }


}
