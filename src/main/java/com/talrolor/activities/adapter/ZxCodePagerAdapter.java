/*
 * Builds one QrcodeFragment per QrcodeUrlsBean for a ViewPager. Each fragment's arguments carry
 * the order id, member id, its own bean, its position and a SerializableMap wrapping the adapter's
 * one refreshMap.
 */
package com.talrolor.activities.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talrolor.activities.bean.QrcodeUrlsBean;
import com.talrolor.activities.ui.details.fragments.QrcodeFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.SerializableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZxCodePagerAdapter extends FragmentStatePagerAdapter {

    private List<QrcodeUrlsBean> list;

    /**
     * The same map object is set into the SerializableMap of every fragment created.
     */
    private Map<Integer, Object> refreshMap = new HashMap<>();

    private int order_id;

    private int memberId;

    public ZxCodePagerAdapter(FragmentManager fm, List<QrcodeUrlsBean> list, int order_id, int memberId) {
        super(fm);
        this.list = list;
        this.order_id = order_id;
        this.memberId = memberId;
    }

    @Override
    public Fragment getItem(int position) {
        // Called when a page needs a fragment; list.get(position) must be within the list.
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentBean.ORDER_ID, order_id);
        bundle.putSerializable("id", memberId);
        bundle.putSerializable("data", list.get(position));
        bundle.putInt(IntentBean.POSITION, position);
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setObjMap(refreshMap);
        bundle.putSerializable("statesMap", serializableMap);

        QrcodeFragment fragment = new QrcodeFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public int getCount() {
        // The page count follows the list's size, read on each call.
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged
        // instead of keeping existing fragments.
        return POSITION_NONE;
    }

}
