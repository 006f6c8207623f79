/*
 * Shows activity orders as tabs. In initData it asks the presenter for the order types. When they
 * arrive, it builds a pager adapter over them and labels one tab per type with that type's name.
 */
package com.cylato.ui.activity.activies.orders;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.ActivitiesOrderAdapter;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.widget.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class ActivitiesOrderActivity extends BaseFrameActivity<ActivitiesOrderPresenter, ActivitiesOrderModel> implements ActivitiesOrderContract.View {
    ActivitiesOrderAdapter mActivitiesOrderAdapter;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_away_order;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The result comes back through activitiesTypes(List), which builds the pages and tabs.
        mPresenter.activitiesTypes();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void visible(boolean isClick, View view) {

    }

    @Override
    public void gone(boolean isClick, View view) {

    }

    @Override
    public void inVisible(View view) {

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
    public void initToolsbar() {
        getSupportTitleBar().setTitle("活动订单");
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
    public void activitiesTypes(List<OrderTypeEntity> data) {
        // The adapter and the title array come from the same list, so page i and tab i refer to
        // the same type. For types A and B, str is {A.name, B.name}.
        mActivitiesOrderAdapter = new ActivitiesOrderAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(mActivitiesOrderAdapter);
        String[] str = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            str[i] = data.get(i).getName();
        }
        // The pager gets its adapter first, and the title array is sized from the same list, so
        // the title count matches the page count.
        tablayout.setViewPager(viewPager, str);

    }
}
