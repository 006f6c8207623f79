/*
 * Hosts the park-bus order tabs: initData asks the presenter for the tab list, and getTabs builds
 * one pager page per returned tab and labels the tab strip with each tab's name. It also registers
 * a screen on/off receiver in initView and unregisters it in onDestroy. When the screen turns on,
 * it posts an ACTION_SCREEN_ON event on the default EventBus, which ParkBusOrderFragment answers
 * by reloading its list. Most of the view callbacks for toasts, loading and visibility have empty
 * bodies.
 */
package com.talrolor.bus.ui.parkbus.order.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.talrolor.bus.R;
import com.talrolor.bus.ui.parkbus.adapter.ParkBusOrderPagerAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.weight.NoSlidingViewPager;
import com.talrolor.order.bean.OrderTypeEntity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 摆渡车-订单
 */
public class PakBusOrderListActivity extends BaseFrameActivity<ParkBusOrderListPresenter, ParkBusOrderListModel> implements ParkBusOrderListContract.View {
    /**
     * Despite its name, this is the sliding tab strip that shows the page titles.
     */
    private SlidingTabLayout setTabData;
    private NoSlidingViewPager viewPager;
    ParkBusOrderPagerAdapter orderPagerAdapter;

    ScreenActionReceiver receiver;
    /**
     * Tracks whether the receiver is registered, so it is neither registered twice nor
     * unregistered when absent; Android throws if an unknown receiver is unregistered.
     */
    private boolean isRegisterReceiver = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initView; a receiver left registered after destroy would
        // be leaked by the activity.
        unRegisterScreenActionReceiver(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.bus_order_activity;
    }

    @Override
    public void initView() {
        viewPager = (NoSlidingViewPager) findViewById(R.id.order_viewPager);
        setTabData = (SlidingTabLayout) findViewById(R.id.order_tabLayout);
        // Registers with the activity itself as context, so unregistering must use the same
        // context.
        registerScreenActionReceiver(this);

    }

    @Override
    public void initData() {
        mPresenter.get_tab();
    }

    @Override
    public void initToolsbar() {
        setTitle("巴士订单列表");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void getTabs(List<OrderTypeEntity> tabEntities) {
        // A null or empty tab list leaves the pager without an adapter and the tab strip empty.
        if (tabEntities == null || tabEntities.size() == 0)
            return;
        orderPagerAdapter = new ParkBusOrderPagerAdapter(getSupportFragmentManager(), tabEntities);
        viewPager.setAdapter(orderPagerAdapter);
        // Titles are filled in the same order as the entities, so title i labels page i of the
        // adapter.
        String[] mTitles = new String[tabEntities.size()];
        for (int i = 0; i < tabEntities.size(); i++) {
            mTitles[i] = tabEntities.get(i).getName();
        }
        // Must run after the adapter is set, because the tab strip reads the pager's pages and
        // matches them to the titles.
        setTabData.setViewPager(viewPager, mTitles);

    }

    @Override
    public void toastShort(String erro) {

    }

    @Override
    public void toastLong(String erro) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void inVisible(View inVisible) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void visible(boolean gone, View view) {

    }

    public class ScreenActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter only admits screen on and screen off, so the action is one of those two;
            // screen off is received but does nothing.
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                EventBus.getDefault().post(new MessageEvent(EventCode.ACTION_SCREEN_ON));

            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {//屏幕锁屏

            }
        }
    }

    /**
     * 注册屏幕广播监听
     */
    public void registerScreenActionReceiver(Context mContext) {
        // The flag is set before registering, and the filter is limited to the two screen actions.
        if (!isRegisterReceiver) {
            isRegisterReceiver = true;
            receiver = new ScreenActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            mContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * 取消注册屏幕广播
     */
    public void unRegisterScreenActionReceiver(Context mContext) {
        if (isRegisterReceiver) {
            isRegisterReceiver = false;
            mContext.unregisterReceiver(receiver);
        }
    }

}
