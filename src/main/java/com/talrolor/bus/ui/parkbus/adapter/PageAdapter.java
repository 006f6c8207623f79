/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentPagerAdapter. The constructor
 * copies the caller's list, and getItem and getCount read only that copy. instantiateItem first
 * lets the superclass find or create the page's fragment, then swaps in the listed fragment if
 * that position is flagged in the update map. Returning POSITION_NONE makes every page be
 * re-instantiated after notifyDataSetChanged. Saved-state restore and finishUpdate are wrapped in
 * exception handling.
 */
package com.talrolor.bus.ui.parkbus.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mList_Fragment = new ArrayList<>();
    private FragmentManager mFragmentManager;
    /**
     * Positions with no entry count as not needing an update.
     */
    private HashMap<Integer, Boolean> mList_Need_Update = new HashMap<>();

    public PageAdapter(final Context context, final FragmentManager fragmentManager, final List<Fragment> fragmentList) {
        super(fragmentManager);

        this.mFragmentManager = fragmentManager;

        mList_Need_Update.clear();

        mList_Fragment.clear();

        // A null list leaves the adapter with zero pages instead of failing.
        if (fragmentList != null)
            mList_Fragment.addAll(fragmentList);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The superclass reuses a fragment the FragmentManager already holds for this position, or
        // calls getItem to create one.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Boolean isNeed = mList_Need_Update.get(position);
        // The null check is needed because unboxing a missing map entry would throw.
        if (isNeed != null && isNeed) {
            // The old tag is reused so the superclass finds the replacement under the same tag
            // next time.
            String tag = fragment.getTag();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            ft.add(container.getId(), fragment, tag);
            ft.attach(fragment);
            ft.commit();
            // Clearing the flag means later calls keep the fragment instead of replacing it again.
            mList_Need_Update.put(position, false);
        }
        return fragment;
    }

    @Override
    public Fragment getItem(final int position) {

        // A position at or past the end returns null instead of throwing, e.g. position 3 with
        // three fragments.
        if (mList_Fragment.size() <= position)
            return null;
        return mList_Fragment.get(position);
    }

    @Override
    public int getCount() {
        return mList_Fragment.size();
    }

    @Override
    public void restoreState(final Parcelable state, final ClassLoader loader) {
        try {
            // Any exception from restoring saved pager state is discarded, so the pager keeps its
            // default state.
            super.restoreState(state, loader);
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public int getItemPosition(final Object object) {
        // POSITION_NONE tells the ViewPager that no page keeps its place, so all pages are rebuilt
        // on a data change.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        try {
            // Only a NullPointerException from committing the pending transaction is caught and
            // logged; other exceptions still propagate.
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            Log.e("finishUpdate: ", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
