/*
 * Shows restaurant orders as swipeable pages under a tab strip. initData asks the presenter for
 * the order types. When they arrive, restaurantTypes builds a page adapter from them and labels
 * the tabs with the type names. The pager and tab layout that initView looks up must be set before
 * that callback runs, because it uses both. The class is marked deprecated.
 */
package com.talrolor.restaurant.ui.orders.list;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.adapter.RestaurantOrderAdapter;
import com.talrolor.order.bean.OrderTypeEntity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

@Deprecated
public class RestaurantOrdersActivity extends BaseFrameActivity<RestaurantOrderPresenter, RestaurantOrderModel> implements RestaurantOrderContract.View {
    private SlidingTabLayout mTablayout;
    private ViewPager mViewPager;
    RestaurantOrderAdapter mRestaurantOrderAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_resturants_order;
    }

    @Override
    public void initView() {
        mTablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        mPresenter.restaurantTypes();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void visible(boolean show, View view) {

    }

    @Override
    public void gone(boolean show, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void initToolsbar() {
        setTitle("餐厅订单");
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void restaurantTypes(List<OrderTypeEntity> restaurantOrdersEntityList) {
        // Each call builds a new adapter, replacing any earlier one, from the same list that
        // supplies the titles below.
        mRestaurantOrderAdapter = new RestaurantOrderAdapter(getSupportFragmentManager(), restaurantOrdersEntityList);
        mViewPager.setAdapter(mRestaurantOrderAdapter);
        // Titles are filled in list order, so title i matches page i. For two types named A and B
        // the array is {"A", "B"}, and an empty list gives an empty array.
        String[] titles = new String[restaurantOrdersEntityList.size()];
        for (int i = 0; i < restaurantOrdersEntityList.size(); i++) {
            titles[i] = restaurantOrdersEntityList.get(i).getName();
        }
        mTablayout.setViewPager(mViewPager, titles);
    }
}
