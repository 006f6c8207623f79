/*
 * Requests the list of message types from MineApi and, when it arrives, builds one ViewPager page
 * per type with the tab strip titled from the same list. initView must have run before the
 * response comes back, since showTabs uses both views. The request is bound to the activity
 * lifecycle through bindToLifecycle. Each page is a MessageFragment that receives its type's id
 * under the argument key id. A failure only shows a toast and leaves the pager without pages.
 */
package com.talrolor.mine.ui.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.api.MineApi;
import com.talrolor.mine.bean.MessageTabBean;
import com.talrolor.mine.ui.message.fragment.MessageFragment;

import java.util.List;

/**
 * The message centre: one tab per message type, each a MessageFragment of that type's messages.
 */
public class MessageActivity extends BaseFrameActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_message;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    public void initToolsbar() {
        setTitle("消息");
    }

    @Override
    public void initData() {
        TicketNetWork.getInstance().configRetrofit(MineApi.class).getMessageTab()
                .compose(RxSchedulerHelper.<TicketResult<List<MessageTabBean>>>getScheduler())
                .compose(this.<TicketResult<List<MessageTabBean>>>bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<List<MessageTabBean>>>() {
                    @Override
                    protected void onSuccess(TicketResult<List<MessageTabBean>> result) {
                        // A null data or records value leaves the pager without pages, the same
                        // outcome as an empty list in showTabs.
                        if (result.getData() != null && result.getData().getRecords() != null) {
                            showTabs(result.getData().getRecords());
                        }
                    }

                    @Override
                    protected void onFail(NetException error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    private void showTabs(final List<MessageTabBean> tabs) {
        // Returning early leaves the pager without an adapter and the tab strip without a pager
        // bound to it.
        if (tabs.isEmpty()) {
            return;
        }
        // titles follows the list order, which is also the order getItem uses, so tab i labels the
        // page built from tabs.get(i).
        String[] titles = new String[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            titles[i] = tabs.get(i).getTitle();
        }
        // FragmentPagerAdapter calls getItem only for a position that has no fragment yet, so each
        // page's fragment is created once and then kept by the fragment manager.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                // The id travels in the arguments Bundle, which the fragment manager keeps when it
                // re-creates the fragment; a value given any other way would be lost then.
                bundle.putString("id", tabs.get(position).getId());
                MessageFragment fragment = new MessageFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        // The titles array and the adapter's getCount both come from tabs, so their lengths always
        // match when the strip is bound to the pager.
        tabLayout.setViewPager(viewPager, titles);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
