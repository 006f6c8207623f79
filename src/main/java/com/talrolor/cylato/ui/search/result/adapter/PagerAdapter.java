/*
 * Builds one search-result page for each KeyWordsEntity in the list and picks the fragment class
 * from that entity's type. getItem gives every page the same keyword, coordinates and location
 * status, together with the entity itself and refreshMap wrapped in a SerializableMap. getCount
 * ties the number of pages to the list size, so the list must be set before the pager asks for
 * pages.
 */
package com.talrolor.cylato.ui.search.result.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.cylato.ui.search.result.model.SearchTypeFragment;
import com.talrolor.cylato.ui.search.result.restaurant.SearchRestaurantFragment;
import com.talrolor.cylato.ui.search.result.venue.VenueFragment;
import com.talrolor.bus.ui.main.BusFragment;
import com.talrolor.bus.ui.parkbus.ParkBusFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.SerializableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagerAdapter extends FragmentStatePagerAdapter {
    private List<KeyWordsEntity> list;
    /**
     * Every bundle built in getItem carries this map under the key statesMap, set on a fresh
     * SerializableMap each time.
     */
    private Map<Integer, Object> refreshMap = new HashMap<>();
    String keyWord;
    double lat;
    double lon;
    int location_status;

    /**
     * Longitude comes before latitude in this parameter list, so callers must pass lon first and
     * lat last.
     */
    public PagerAdapter(FragmentManager fm, List<KeyWordsEntity> list, String keyWord, int location_status, double lon, double lat) {
        super(fm);
        this.list = list;
        this.keyWord = keyWord;
        this.location_status = location_status;
        this.lon = lon;
        this.lat = lat;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentStatePagerAdapter calls this whenever it needs a page fragment, so each call
        // builds a new Bundle rather than reusing one.
        Bundle bundle = new Bundle();
        SerializableMap map = new SerializableMap();
        map.setObjMap(refreshMap);
        bundle.putSerializable("statesMap", map);
        KeyWordsEntity keyWordsEntity = list.get(i);
        bundle.putInt("type", list.get(i).getType());
        bundle.putString("data", keyWord);
        bundle.putSerializable("body", keyWordsEntity);
        bundle.putDouble(IntentBean.LATITUDE,lat);
        bundle.putDouble(IntentBean.LONGITUDE,lon);
        bundle.putInt(IntentBean.LOCATION_STATUS,location_status);

        // Type 1 gives VenueFragment, 6 SearchRestaurantFragment, 7 ParkBusFragment and 8
        // BusFragment. Any other value, such as 2, falls through to SearchTypeFragment, and every
        // branch gets the same bundle contents.
        if (keyWordsEntity.getType() == 1) {
            VenueFragment fragment = new VenueFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (keyWordsEntity.getType() == 6) { // 餐馆
            SearchRestaurantFragment fragment = new SearchRestaurantFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (keyWordsEntity.getType() == 7) {//公园巴士
            ParkBusFragment fragment = new ParkBusFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (keyWordsEntity.getType() == 8) {//园区巴士
            BusFragment fragment = new BusFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            SearchTypeFragment fragment = new SearchTypeFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it with no check.
        return list.size();
    }
}
