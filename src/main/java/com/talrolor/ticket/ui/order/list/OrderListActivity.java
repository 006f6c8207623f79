/*
 * Builds the order list's tabs from the server: initData fetches the status classification, and on
 * success setTabs gives the ViewPager an OrderPagerAdapter over that list and labels the
 * SlidingTabLayout with each entry's value. initView must have found both views before the answer
 * arrives, since setTabs uses them. A failure only toasts, leaving the pager empty.
 */
package com.talrolor.ticket.ui.order.list;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.R;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.BaseValueBean;
import com.talrolor.ticket.ui.order.list.adapter.OrderPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

/**
 * Activity orders: one tab per order status the server lists, each tab an OrderStatusFragment.
 */
public class OrderListActivity extends BaseActivity {
    ViewPager viewPager;
    SlidingTabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_order_list;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.order_viewPager);
        tabLayout = findViewById(R.id.order_tabLayout);
    }

    @Override
    public void initData() {
        TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .getOrderClassify()
                .compose(RxSchedulerHelper.<TicketResult<List<BaseValueBean>>>getScheduler())
                .compose(this.<TicketResult<List<BaseValueBean>>>bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<List<BaseValueBean>>>() {
                    @Override
                    protected void onSuccess(TicketResult<List<BaseValueBean>> result) {
                        setTabs(result.getData().getRecords());
                    }

                    @Override
                    protected void onFail(NetException error) {
                        toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    void setTabs(List<BaseValueBean> tabs) {
        // An empty or missing list returns early, so no adapter is set and the screen stays blank
        // instead of building a pager with zero tabs.
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), tabs));
        // Titles follow the list's order, so title i labels page i; for example, three statuses
        // give three pages, each titled with its value, and the pager and tab bar both come from
        // the same list.
        String[] titles = new String[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            titles[i] = tabs.get(i).getValue();
        }
        // SlidingTabLayout checks that the pager already has an adapter and that the title count
        // equals its page count, so this call must follow setAdapter with titles built from the
        // same list.
        tabLayout.setViewPager(viewPager, titles);
    }

    @Override
    public void initToolsbar() {
        setTitle("活动订单");
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
