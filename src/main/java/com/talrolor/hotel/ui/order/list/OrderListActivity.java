/*
 * Shows the hotel order list as a tabbed pager whose tabs come from the server. initData reads the
 * "type" extra, sets the title from it and asks the presenter for the tab list. The presenter then
 * calls getTabs, which builds an OrderPagerAdapter from the tabs and type and links the tab strip
 * to the pager.
 */
package com.talrolor.hotel.ui.order.list;

import android.text.TextUtils;
import android.view.View;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.hotel.ui.order.list.adapter.OrderPagerAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.weight.NoSlidingViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class OrderListActivity extends BaseFrameActivity<OrderListPresenter, OrderListModel> implements OrderListContract.View {
    private NoSlidingViewPager viewPager;
    private SlidingTabLayout setTabData;
    OrderPagerAdapter orderPagerAdapter;
    String type;

    @Override
    public int getLayoutId() {
        return R.layout.hotel_order_activity;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.order_viewPager);
        setTabData = findViewById(R.id.order_tabLayout);
    }

    @Override
    public void initData() {
        // type is stored before the request so getTabs can hand it to the pager adapter. A value
        // of "9" selects the accommodation title; anything else, including a missing extra,
        // selects the hotel title.
        type=getIntent().getStringExtra("type");
        mPresenter.get_tab();
        if (!TextUtils.isEmpty(type)&&type.equals("9")){
            setTitle("住宿订单列表");
        }else{
            setTitle("酒店订单列表");
        }

    }

    @Override
    public void setListener() {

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
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean isSignBlock, View view) {

    }

    @Override
    public void visible(boolean isSignBlock, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getTabs(List<HotelStatusBean> data) {
        // A null or empty list leaves the pager without an adapter and the tab strip unset.
        if (data==null||data.size()==0){
            return;
        }
        orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), data,type);
        viewPager.setAdapter(orderPagerAdapter);
        // Labels are taken from each tab's getValue in list order, so the label at index i belongs
        // to the page the adapter builds from element i.
        String[] strings = new String[data.size()];
        for (int x=0; x<data.size();x++){
            strings[x]=data.get(x).getValue();
        }
        setTabData.setViewPager(viewPager, strings);
    }
}
