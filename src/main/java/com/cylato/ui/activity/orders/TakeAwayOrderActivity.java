/*
 * Screen listing takeaway orders as tabs: initData asks the presenter for the order types. When
 * they arrive, takeAwayTypes builds a fragment pager adapter from the list and attaches it to the
 * ViewPager. It then gives the sliding tab layout one title per type. The left title-bar button
 * closes the screen, and the loading and toast callbacks have empty bodies here.
 */
package com.cylato.ui.activity.orders;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.TakeAwayOrderAdapter;
import com.cylato.entity.TakeAwayTypeEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.widget.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class TakeAwayOrderActivity extends BaseFrameActivity<TakeAwayOrderPresenter, TakeAwayOrderModel> implements TakeAwayOrderContract.View {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    /**
     * Rebuilt from scratch every time takeAwayTypes delivers a list; it is not reused between
     * calls.
     */
    TakeAwayOrderAdapter mTakeAwayOrderAdapter;
    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean animation, View view) {

    }

    @Override
    public void gone(boolean animation, View view) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Starts the only request this screen makes; its result comes back through takeAwayTypes.
        mPresenter.takeAwayTypes();
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("外卖订单");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                TakeAwayOrderActivity.this.finish();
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
    public void takeAwayTypes(List<TakeAwayTypeEntity> body) {
        // The adapter is set on the pager before the tab layout is bound, so the tab layout
        // attaches to a pager that already has its pages.
        mTakeAwayOrderAdapter=new TakeAwayOrderAdapter(getSupportFragmentManager(),body);
        viewPager.setAdapter(mTakeAwayOrderAdapter);
        // Titles are copied in list order, so tab i is labelled with the name of the type that
        // backs page i; for a list of three types the array has three entries.
        String[] name=new String[body.size()];
        for (int i=0;i<body.size();i++){
            name[i]=body.get(i).getName();
        }
        tablayout.setViewPager(viewPager,name);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("Event: ","onDestroy");
    }
}
