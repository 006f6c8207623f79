/*
 * Shows a store screen whose tabs are menu categories fetched for the id extra, with each tab
 * backed by a pager page. initData asks the presenter for the menus, and showLoading switches to
 * the loading state. On success goodsMenus builds the pager and the tab titles from the list; on
 * failure toastShort drops its message and shows the failed state. Selecting a tab moves the
 * pager, and setViewPager links the tab bar to the pager's pages.
 */
package com.talrolor.store.ui.goods;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.store.R;
import com.talrolor.store.adapter.GoodsPagerAdapter;
import com.talrolor.store.bean.GoodMenuBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsActivity extends BaseFrameActivity<GoodsMenusPresenter, GoodsMenusModel> implements GoodsMenusContract.View {
    private String menuId;
    SlidingTabLayout tablayout;
    ViewPager viewPager;
    private View line;
    GoodsPagerAdapter mGoodsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        line = findViewById(R.id.line);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));

    }

    @Override
    public void initData() {
        // menuId is also the fallback page id when the server returns no categories.
        menuId = getIntent().getStringExtra("id");
        // The presenter calls showLoading before sending the request, so the loading state appears
        // first.
        mPresenter.goodsMenus(menuId);
    }

    @Override
    public void initToolsbar() {
        // A missing or empty title extra gives the fixed default title.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            setTitle(getIntent().getStringExtra("title"));
        } else {
            setTitle("商城");
        }
    }


    @Override
    public void setListener() {
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The move is skipped when the pager is already on that page, which avoids a
                // redundant page change.
                if (viewPager.getCurrentItem() != position)
                    viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        // A failed menu request leaves the whole content in the failed state, with no pages or
        // tabs built.
        showLoadFailed();
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean b, View v) {

    }

    @Override
    public void gone(boolean b, View v) {

    }

    @Override
    public void inVisible(View v) {

    }

    @Override
    public void goodsMenus(List<GoodMenuBean> goodsMenuBeans) {
        // The success state is shown before the pages are built, and this includes the empty
        // fallback below.
        showLoadSuccess();
        // A null or empty list becomes one page keyed by menuId with an empty title, and the tab bar
        // and its divider are hidden, so the pager always has at least one page.
        if (goodsMenuBeans == null || goodsMenuBeans.size() == 0) {
            if (goodsMenuBeans == null) {
                goodsMenuBeans = new ArrayList<>();
            }
            // 没有分类时用当前 id 作为唯一一页，并隐藏标签栏
            GoodMenuBean goodMenuBean = new GoodMenuBean();
            goodMenuBean.setId(menuId);
            goodMenuBean.setName("");
            goodsMenuBeans.add(goodMenuBean);
            tablayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // The adapter gets the raw id extra, which is the same value initData stored in menuId,
        // together with the list. Each call replaces any earlier adapter.
        mGoodsAdapter = new GoodsPagerAdapter(getSupportFragmentManager(), goodsMenuBeans, getIntent().getStringExtra("id"));
        viewPager.setAdapter(mGoodsAdapter);

        // Titles follow list order, so tab i names page i. In the fallback the single tab has a
        // blank name, but the tab bar is hidden anyway.
        String[] titles = new String[goodsMenuBeans.size()];
        for (int i = 0; i < goodsMenuBeans.size(); i++) {
            titles[i] = goodsMenuBeans.get(i).getName();
        }
        tablayout.setViewPager(viewPager, titles);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
