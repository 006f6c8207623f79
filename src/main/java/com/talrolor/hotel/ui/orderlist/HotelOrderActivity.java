/*
 * Hotel order screen with one pager page per order status. initView looks up the pager and tab
 * strip, and initData asks the presenter for the status list. The presenter calls getTabs with
 * that list, which builds the pages and binds the tab strip to the pager, using each status name
 * as the tab title. The other view callbacks are empty, so loading states and toasts from the
 * presenter show nothing on this screen.
 */
package com.talrolor.hotel.ui.orderlist;

import android.view.View;

import com.talrolor.hotel.R;
import com.talrolor.hotel.adapter.OrderPagerAdapter;
import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.weight.NoSlidingViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class HotelOrderActivity extends BaseFrameActivity<OrderListPresenter, OrderListModel> implements OrderListContract.View {
    private NoSlidingViewPager viewPager;
    /**
     * Tab strip that getTabs binds to the pager; it holds a view, not data.
     */
    private SlidingTabLayout setTabData;
    OrderPagerAdapter orderPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_order;
    }

    @Override
    public void initView() {
        viewPager = (NoSlidingViewPager) findViewById(R.id.hotel_viewPager);
        setTabData = (SlidingTabLayout) findViewById(R.id.hotel_tab);
    }

    @Override
    public void initData() {
        // Tabs load asynchronously, so the pager has no adapter and the strip no tabs until
        // getTabs runs.
        mPresenter.get_tab();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initToolsbar() {
        setTitle("酒店订单");
        setBarLineVisibility(View.GONE);

    }

    /**
     * The adapter and the titles array come from the same list in the same order, so tab i always
     * selects page i. Example: three statuses give three pages and three titles, and tapping the
     * second title shows page 1.
     */
    @Override
    public void getTabs(List<HotelStatusBean> dataBean) {
        orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), dataBean);
        viewPager.setAdapter(orderPagerAdapter);
        String[] tabTitles = new String[dataBean.size()];
        for (int i = 0; i < dataBean.size(); i++) {
            tabTitles[i]=dataBean.get(i).getName();
        }
        // Binding needs the adapter already set on the pager, which is why setAdapter runs first.
        setTabData.setViewPager(viewPager, tabTitles);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void visible(boolean isError, View view) {

    }

    @Override
    public void gone(boolean isError, View view) {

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
    public void inVisible(View view) {

    }
}
