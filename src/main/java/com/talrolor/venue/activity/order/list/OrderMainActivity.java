/*
 * Shows the venue order list as one tab per order type. initData asks the presenter for the types,
 * and the orderTypes callback builds a pager of pages and a matching tab strip from that list.
 * Most view callbacks from the base contract are left empty here.
 */
package com.talrolor.venue.activity.order.list;

import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.weight.NoSlidingViewPager;
import com.talrolor.order.R;
import com.talrolor.order.bean.OrderTypeEntity;
import com.talrolor.venue.activity.order.adapter.OrderPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class OrderMainActivity extends BaseFrameActivity<OrderPresenter, OrderModel> implements OrderContract.View  {

    SlidingTabLayout slidingTabLayout;
    NoSlidingViewPager order_viewPager;
    @Override
    public int getLayoutId() {
        return R.layout.order_activity_main;
    }

    @Override
    public void initView() {
        slidingTabLayout = findViewById(R.id.order_tabLayout);
        order_viewPager = findViewById(R.id.order_viewPager);
        // Sets up a loading status view over the llContent area, which orderTypes later switches
        // with showLoadSuccess.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
    }

    @Override
    public void initData() {
        // orderTypes needs order_viewPager and slidingTabLayout already found by initView, so the
        // response must not arrive before initView has run.
        mPresenter.orderTypes();
    }

    @Override
    public void initToolsbar() {
        setTitle("场馆订单列表");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Left empty, so the presenter's showLoading, hideLoading and toastShort calls change nothing
     * visible on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String toast) {

    }

    @Override
    public void toastLong(String toast) {

    }

    @Override
    public void gone(boolean is, View view) {

    }

    @Override
    public void visible(boolean is, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void orderTypes(List<OrderTypeEntity> entity) {

        showLoadSuccess();

        // The adapter gets the same list the titles are built from, so page i and tab i refer to
        // the same order type.
        OrderPagerAdapter adapter = new OrderPagerAdapter(this.getSupportFragmentManager(), entity);
        order_viewPager.setAdapter(adapter);

        // One title per type in list order: for types named A, B and C the tabs read A, B, C, and
        // an empty list gives no tabs.
        String[] titleArray = new String[entity.size()];
        for (int i = 0; i <entity.size() ; i++) {
            titleArray[i] = entity.get(i).getName();
        }
        // The tab strip is bound to the pager only after the pager's adapter is set.
        slidingTabLayout.setViewPager(order_viewPager, titleArray);


    }


}
