/*
 * Supplies one MallOrderFragment page for each order type in the list, passing that type's id as
 * the fragment's argument.
 */
package com.cylato.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylato.entity.IntentBean;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.ui.fragments.mall.MallOrderFragment;

import java.util.List;

public class MallOrderAdapter extends FragmentPagerAdapter{
    public MallOrderAdapter(FragmentManager fragmentManager, List<OrderTypeEntity> list) {
        super(fragmentManager);
        this.list=list;
    }
    private List<OrderTypeEntity> list;
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, list.get(position).getId());
        MallOrderFragment orderDetail = new MallOrderFragment();
        orderDetail.setArguments(bundle);
        return orderDetail;
    }

    @Override
    public int getCount() {
        // The page count follows the stored list's size.
        return list.size();
    }
}
