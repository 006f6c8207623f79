/*
 * Builds one order-list page per order type for a ViewPager. Each page receives its type id and a
 * SerializableMap under the "statesMap" key in its arguments. The page count follows the size of
 * the list given to the constructor.
 */
package com.talrolor.restaurant.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.SerializableMap;
import com.talrolor.order.bean.OrderTypeEntity;
import com.talrolor.restaurant.ui.orders.list.fragments.RestaurantOrderFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestaurantOrderAdapter extends FragmentPagerAdapter {

    private List<OrderTypeEntity> list;
    /**
     * Starts empty. Each page's SerializableMap is given this same map reference, so the pages
     * start from shared state.
     */
    private Map<Integer, Object> refreshMap = new HashMap<Integer, Object>();

    public RestaurantOrderAdapter(FragmentManager fm, List<OrderTypeEntity> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int i) {
        Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setObjMap(refreshMap);
        bundle.putSerializable("statesMap", serializableMap);
        // The i-th page gets list.get(i).getId(), so the list order defines the tab order.
        bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, list.get(i).getId());
        RestaurantOrderFragment restaurantOrderFragment = new RestaurantOrderFragment();
        restaurantOrderFragment.setArguments(bundle);
        return restaurantOrderFragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
