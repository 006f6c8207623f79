/*
 * Shows restaurant orders as swipeable pages with a tab strip, one page per order type. initData
 * starts the fetch through the presenter, and the pages are built only when the presenter calls
 * restaurantTypes back with the list, so the pager has no adapter before then. The title bar's
 * left button closes the screen.
 */
package com.cylato.ui.activity.orders.restaurants;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.RestaurantOrderAdapter;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.widget.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class RestaurantOrdersActivity extends BaseFrameActivity<RestaurantOrderPresenter, RestaurantOrderModel> implements RestaurantOrderContract.View {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    /**
     * A new adapter is created on each restaurantTypes callback, so a second delivery replaces the
     * pages instead of adding to them.
     */
    RestaurantOrderAdapter mRestaurantOrderAdapter;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mPresenter.restaurantTypes();
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("餐厅订单");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_away_order;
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
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void gone(boolean isConsumeSpace, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void restaurantTypes(List<OrderTypeEntity> data) {
        mRestaurantOrderAdapter = new RestaurantOrderAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(mRestaurantOrderAdapter);
        // Tab titles are taken from each type's name in list order, so title i labels page i of
        // the adapter built from the same list; for two types named A and B, the tabs read A, B.
        String[] strings = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            strings[i] = data.get(i).getName();
        }
        tablayout.setViewPager(viewPager,strings);

    }
}
