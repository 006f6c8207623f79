/*
 * Hosts the mall order list. initData asks the presenter for the order types. When they arrive,
 * mallOrderTypes builds a pager adapter over them and binds the sliding tabs to the pager, one tab
 * per type. The BaseView callbacks for loading, toasts and visibility have empty bodies here, so
 * the presenter's calls to them have no effect on this screen.
 */
package com.talrolor.store.ui.orders.list;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.order.bean.OrderTypeEntity;
import com.talrolor.store.R;
import com.talrolor.store.adapter.MallOrderPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class MallOrderActivity extends BaseFrameActivity<MallOrderPresenter, MallOrderModel> implements MallOrderContract.View {

    ViewPager viewPager;
    SlidingTabLayout tablayout;
    MallOrderPagerAdapter mMallOrderAdapter;

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        // Both views must be found before mallOrderTypes runs, since it uses them directly.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
    }

    @Override
    public void initData() {
        mPresenter.mallOrderTypes();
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
    public void visible(boolean mKey, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean mKey, View view) {

    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void initToolsbar() {
        setTitle("商城订单列表");
    }

    @Override
    public void mallOrderTypes(List<OrderTypeEntity> list) {
        mMallOrderAdapter = new MallOrderPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(mMallOrderAdapter);

        // Tab titles are the type names in list order, so tab i matches page i: types named A, B
        // and C give the titles {A, B, C}.
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).getName();
        }
        tablayout.setViewPager(viewPager, strings);
    }
}
