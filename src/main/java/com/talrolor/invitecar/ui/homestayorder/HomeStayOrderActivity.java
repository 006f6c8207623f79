/*
 * Shows orders in tabs, one tab per order status the server returns. initData asks the presenter
 * for the status list, and the presenter hands the list back through inviteOrderStatus. That
 * callback builds the pager adapter from the list and labels each tab with the matching entry's
 * name. The views must already be bound in initView when the callback runs. The loading, toast and
 * visibility callbacks are empty, so a failed status request shows nothing on this screen.
 */
package com.talrolor.invitecar.ui.homestayorder;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.adapter.HomeStayOrderPagerAdapter;
import com.talrolor.invitecar.entity.InviteOrderStatusEntity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class HomeStayOrderActivity extends BaseFrameActivity<HomeStayOrderPresenter, HomeStayOrderModel> implements HomeStayOrderContract.View {

    private SlidingTabLayout mTablayout;
    private ViewPager mViewPager;
    HomeStayOrderPagerAdapter mHomeStayOrderPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_stay_order;
    }

    @Override
    public void initView() {
        mTablayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Starts the only request this screen makes; its result comes back through
        // inviteOrderStatus.
        mPresenter.inviteOrderStatus();
    }

    @Override
    public void onClick(View view) {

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
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void initToolsbar(){
        setTitle("车辆入园订单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void inviteOrderStatus(List<InviteOrderStatusEntity> data) {
        mHomeStayOrderPagerAdapter=new HomeStayOrderPagerAdapter(getSupportFragmentManager(),data);
        mViewPager.setAdapter(mHomeStayOrderPagerAdapter);
        // Titles follow the list order, so tab i is labelled from entry i of the same list the
        // adapter receives; an empty list gives no tabs.
        String[] mTitles=new String[data.size()];
        for (int i=0;i<data.size();i++){
            mTitles[i]=data.get(i).getName();
        }
        mTablayout.setViewPager(mViewPager,mTitles);
    }
}
