/*
 * Shows the user's collected items as tabs. On start it shows a loading state, reads an optional
 * integer "type" from the launching intent and asks the presenter for the tab list. When the list
 * arrives it builds a PagerAdapter with one page per entry and binds it to the ViewPager. It then
 * labels the SlidingTabLayout with each entry's title and selects the tab whose type matches the
 * intent value.
 */
package com.talrolor.mine.ui.collect;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.mine.R;
import com.talrolor.mine.ui.collect.adapter.PagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class CollectListActivity extends BaseFrameActivity<CollectListPresenter, CollectListModel>
        implements CollectListContract.View {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
/**
 * Tab type requested by the caller. A value of 0, which is the default when the extra is absent,
 * or any negative value means no tab is preselected.
 */
int type;


    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        initLoadingStatusViewIfNeed(findViewById(R.id.parent));
    }

    @Override
    public void initData() {
        showLoadSir();
         type = getIntent().getIntExtra("type", 0);
        mPresenter.getCollectionTypeList();
    }

    @Override
    public void setListener() {

    }



    @Override
    public void onClick(View v) {

    }

    @Override
    public void initToolsbar() {
        setTitle("收藏");
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void gone(boolean showGone, View view) {

    }

    @Override
    public void visible(boolean clickable, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getCollectionTypeList(List<FilterEntity.SearchTitlesBean> titles) {

        // A null or empty list counts as a failure: the failed state is shown and no tabs are
        // built.
        if (titles != null && titles.size() != 0) {
            showLoadSuccess();
        } else {
            showLoadFailed();
            return;
        }
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        String[] mTitles = new String[titles.size()];
        int index = 0;
        for (int i = 0; i < titles.size(); i++) {
            mTitles[i] = titles.get(i).getTitle();
            // If several entries share the requested type, the last one wins. Example: type 4 with
            // entry types 1, 3, 4 selects index 2; with type 0, index stays 0.
            if (type > 0 && titles.get(i).getType() == type) {
                index = i;
            }
        }
        tabLayout.setViewPager(viewPager,mTitles);
            tabLayout.setCurrentTab(index);

    }

    @Override
    public void getCollectionTypeListFail() {
        showLoadFailed();
    }
}
