/*
 * Shows takeaway orders as tabbed pages. initData asks the presenter for the tab definitions, and
 * the result comes back through getTabs. getTabs builds a pager adapter with one page per tab,
 * then binds the sliding tab strip to the pager, using each tab's value as its title. getTabs
 * relies on initView having already looked up viewPager and setTabData.
 */
package com.talrolor.takeaway.ui.orders.list;

import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.weight.NoSlidingViewPager;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.OrderTabBean;
import com.talrolor.takeaway.ui.orders.list.adapter.OrderPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

/**
 * 外卖订单列表
 */
public class OrderListActivity extends BaseFrameActivity<OrderListPresenter, OrderListModel>
        implements OrderListContract.View {
    /**
     * A new adapter replaces this one on each getTabs call that gets a non-empty list.
     */
    OrderPagerAdapter orderPagerAdapter;
    private SlidingTabLayout setTabData;
    private NoSlidingViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.take_order_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.order_viewPager);
        setTabData = findViewById(R.id.order_tabLayout);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Starts the asynchronous tab request; success is delivered to getTabs.
        mPresenter.get_tab();
    }

    @Override
    public void initToolsbar() {
        setTitle("外卖订单列表");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void getTabs(List<OrderTabBean> list) {
        // A null or empty list leaves the pager without an adapter and the tab strip unbound.
        if (list == null || list.size() == 0) return;
        orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(orderPagerAdapter);

        // Titles follow the list order that the adapter uses for its pages, so title i labels page
        // i; three tabs give a three-element array.
        String[] stringList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            stringList[i] = list.get(i).getValue();
        }
        // Runs after setAdapter, so the strip pairs these titles with the adapter's pages.
        setTabData.setViewPager(viewPager, stringList);
    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isNetError, View mEmptyView) {

    }

    @Override
    public void visible(boolean isNetError, View mEmptyView) {

    }
}
