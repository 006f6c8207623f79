/*
 * Shows the bus order list as a tab strip over a pager of per-status pages. initData asks the
 * presenter for the tab list. getTabs then builds an OrderPagerAdapter from that list and binds
 * the tab layout with titles taken from each tab's value, so tab i labels page i. The BaseView
 * callbacks here are empty, so loading and toast signals from the presenter have no visible
 * effect.
 */
package com.talrolor.bus.ui.order.list;

import android.view.View;

import com.talrolor.bus.R;
import com.talrolor.bus.ui.order.list.adapter.OrderPagerAdapter;
import com.talrolor.bus.ui.order.list.bean.OrderTabBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.weight.NoSlidingViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class OrderListActivity extends BaseFrameActivity<OrderListPresenter, OrderListModel> implements OrderListContract.View {


    private NoSlidingViewPager viewPager;
    private SlidingTabLayout setTabData;

    @Override
    public int getLayoutId() {
        return R.layout.bus_order_activity;
    }

    @Override
    public void initView() {
        viewPager = (NoSlidingViewPager) findViewById(R.id.order_viewPager);
        setTabData = (SlidingTabLayout) findViewById(R.id.order_tabLayout);
    }

    @Override
    public void initData() {
        // The pager has no adapter until the presenter calls getTabs with a non-empty list.
        mPresenter.get_tab();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initToolsbar() {
        setTitle("班车订单列表");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * Replaced on every getTabs call; no other member of this class reads it.
     */
    OrderPagerAdapter orderPagerAdapter;
    @Override
    public void getTabs(List<OrderTabBean> beans) {

        // A null or empty list returns early, leaving any earlier adapter in place.
        if (beans == null || beans.size() == 0) {
            return;
        }

        orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), beans);
        viewPager.setAdapter(orderPagerAdapter);
        // For tabs with values A and B, titles becomes [A, B], matching pages 0 and 1 that the
        // adapter builds from the same list.
        String[] titles = new String[beans.size()];
        for (int i = 0; i < beans.size(); i++) {
            titles[i] = beans.get(i).getValue();
        }
        setTabData.setViewPager(viewPager, titles);

    }


}
