/*
 * Pages a list of ECardBean items in a ViewPager. Each page is a new ECardFragment whose arguments
 * carry its bean under the key "data", and the page count follows the list size. The list
 * reference is kept as passed, so items the caller adds later appear after notifyDataSetChanged.
 * setPrimaryItem records the current position and fragment, which the activity reads back through
 * the two getters.
 */
package com.talrolor.ecard.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.talrolor.ecard.bean.ECardBean;
import com.talrolor.ecard.ui.fragment.ECardFragment;

import java.util.List;

public class CardPageAdapter extends FragmentStatePagerAdapter {
    private List<ECardBean> list;
    int mCurrentPosition;
    ECardFragment currentFragment;

    public CardPageAdapter(FragmentManager fm, List<ECardBean> list) {
        super(fm);
        this.list=list;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",list.get(position));
        ECardFragment  eCardFragment=new ECardFragment();
        eCardFragment.setArguments(bundle);
        return eCardFragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }



    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentPosition=position;
        // The cast holds because getItem only ever creates ECardFragment instances. The field
        // stays null until the pager first sets a primary item.
        currentFragment= (ECardFragment) object;
        super.setPrimaryItem(container, position, object);
    }
    public int getCurrentPosition(){
        return mCurrentPosition;
    }
    public ECardFragment getCurrentFragment(){
        return  currentFragment;
    }
}
