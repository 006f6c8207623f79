/*
 * Pages through a fixed list of prebuilt Views in a ViewPager. Each page is added to the container
 * when instantiated and removed when destroyed, and the View itself serves as the page key.
 */
package com.talrolor.talrolor_notepad.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NotepadDetailAdapter extends PagerAdapter {
    /**
     * Pages are never rebuilt, so the same View object returns whenever its position comes back
     * into range.
     */
    private List<View> mPageCache;

    public NotepadDetailAdapter(List<View> pages) {
        mPageCache = pages;
    }
    @Override
    public int getCount() {
        return mPageCache.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mPageCache.get(position));
        return mPageCache.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mPageCache.get(position));
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the very View it added.
        return arg0 == arg1;
    }
}
