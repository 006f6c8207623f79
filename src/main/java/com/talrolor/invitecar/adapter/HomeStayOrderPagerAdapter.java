/*
 * Makes one order-list fragment per status tab, passing that status id as an argument. The page
 * count follows the size of the list given to the constructor.
 */
package com.talrolor.invitecar.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.invitecar.entity.InviteOrderStatusEntity;
import com.talrolor.invitecar.ui.homestayorder.fragments.HomeStayOrderFragment;
import com.talrolor.library.constant.IntentBean;

import java.util.List;

public class HomeStayOrderPagerAdapter extends FragmentPagerAdapter {
    private List<InviteOrderStatusEntity> list;

    public HomeStayOrderPagerAdapter(FragmentManager fm, List<InviteOrderStatusEntity> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.HOME_STAY_ORDER_TYPE, list.get(position).getId());
        HomeStayOrderFragment homeStayOrderFragment = new HomeStayOrderFragment();
        homeStayOrderFragment.setArguments(bundle);
        return homeStayOrderFragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
