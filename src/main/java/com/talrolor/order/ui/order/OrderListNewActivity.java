/*
 * Hosts the order list screen: once its views are found, initData asks the presenter for tabs, and
 * when they arrive getTabs builds a fragment pager and a sliding tab strip from them. The
 * remaining view callbacks are empty, so loading, toast and visibility calls from the presenter
 * have no visible effect here.
 */
package com.talrolor.order.ui.order;

import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.weight.NoSlidingViewPager;
import com.talrolor.order.R;
import com.talrolor.order.adapter.OrderPagerAdapter;
import com.talrolor.order.bean.OrderTabBean;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class OrderListNewActivity extends BaseFrameActivity<OrderListPresenter, OrderListModel> implements OrderListContract.View {
    private SlidingTabLayout setTabData;
    private NoSlidingViewPager viewPager;
    OrderPagerAdapter orderPagerAdapter;

    @Override
    public void initView() {
        viewPager = (NoSlidingViewPager) findViewById(R.id.order_viewPager);
        setTabData = (SlidingTabLayout) findViewById(R.id.order_tabLayout);
    }

    @Override
    public void initData() {
        // Starts the asynchronous fetch; getTabs runs later with the result, so viewPager and
        // setTabData must already be set by initView.
        mPresenter.get_tab();
    }

    @Override
    public void initToolsbar() {
        setTitle("订单列表");
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.order_activity_main;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void gone(boolean isMust, View view) {

    }

    @Override
    public void visible(boolean isMust, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getTabs(List<OrderTabBean> tabBeans) {
        orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(),tabBeans);
        viewPager.setAdapter(orderPagerAdapter);
        // Titles are copied in list order, so tab i labels page i of the adapter built from the
        // same list; an empty list gives no pages and no titles.
        String[] strings=new String[tabBeans.size()];
        for (int i = 0; i < tabBeans.size(); i++) {
            strings[i]=tabBeans.get(i).getName();
        }
        setTabData.setViewPager(viewPager, strings);
    }
}
