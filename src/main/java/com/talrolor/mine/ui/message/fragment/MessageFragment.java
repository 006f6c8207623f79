/*
 * Shows a paged, pull-to-refresh list of messages for the id in the fragment arguments. initData
 * asks the presenter for page 1, and the presenter answers through getMessageList for page 1,
 * getMessageListLoadMore for later pages, or toastLong on failure. A MESSAGE_UPDATE event on
 * EventBus sets status 1 on the last tapped row.
 */
package com.talrolor.mine.ui.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.mine.bean.MessageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFrameFragment<MessageListPresenter, MessageListModel>
        implements MessageListContract.View {
    ItemAdapter itemAdapter;
    RecyclerView swipe_target;
    SmartRefreshLayout refreshLayout;
    /**
     * Index of the last tapped row; the MESSAGE_UPDATE handler uses it to find which message to
     * change.
     */
    int selectPosition;
    String id;
    /**
     * Last page shown. A refresh resets it to 1, and getMessageListLoadMore increments it when a
     * later page arrives, not when the request is sent.
     */
    int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(com.talrolor.mine.R.id.refreshLayout);
        swipe_target = (RecyclerView) rootView.findViewById(com.talrolor.mine.R.id.swipe_target);
        swipe_target.setBackgroundColor(getResources().getColor(com.talrolor.mine.R.color.Color_f7f8f8));
        refreshLayout.setBackgroundColor(getResources().getColor(com.talrolor.mine.R.color.Color_f7f8f8));
        swipe_target.setPadding(0, UnitUtils.dip2px(context, 8), 0, 0);
        swipe_target.setLayoutManager(new LinearLayoutManager(context));
        HashMap<String, Integer> map = new HashMap<>();
        // One 16dp size, converted to pixels, is used for the top, left and right divider margins,
        // keyed by name in the map handed to RecycleViewDivider.
        int dimension = UnitUtils.dip2px(context, 16);
        map.put("top_decoration", dimension);
        map.put("left_decoration", dimension);
        map.put("right_decoration", dimension);
        swipe_target.addItemDecoration(new RecycleViewDivider(map));
        itemAdapter = new ItemAdapter(com.talrolor.mine.R.layout.mine_item_message, new ArrayList<>());
        swipe_target.setAdapter(itemAdapter);
        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        // The caller must supply the "id" argument; if getArguments() returns null this line
        // throws.
        id = getArguments().getString("id");
        mPresenter.getMessageList(id, page);
    }

    @Override
    public void setListener() {
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the next page without changing page; getMessageListLoadMore advances it
                // when the result lands.
                mPresenter.getMessageList(id, page + 1);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, which the presenter routes to getMessageList, so
                // the rows are replaced rather than appended.
                page = 1;
                mPresenter.getMessageList(id, page);
            }
        });
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPosition = position;
                LogUtils.e("Message", "getStatus()=" + itemAdapter.getData().get(position).getStatus());
                Bundle bundle = new Bundle();
                //跳转积分页就传积分id
                if (itemAdapter.getData().get(position).getStatus() == 0) {
                    bundle.putString("data", itemAdapter.getData().get(position).getId());
                }
                ARouterUtils.navigation("/coupon/point/detail", bundle);
            }
        });
    }

    @Override
    public void toastShort(String msg) {
    }

    /**
     * The presenter calls this on a failed request. It stops whichever refresh or load-more
     * indicator is running, switches to the failed state and shows the message.
     */
    @Override
    public void toastLong(String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        showLoadFailed();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void visible(boolean show, View view) {
    }

    @Override
    public void gone(boolean gone, View view) {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void getMessageList(List<MessageBean> records) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // A non-empty page 1 replaces all rows. An empty one leaves the adapter data as it was and
        // calls showEmpty.
        if (records.size() > 0) {
            showLoadSuccess();
            itemAdapter.setNewData(records);
        } else {
            showEmpty();
        }

    }

    @Override
    public void getMessageListLoadMore(List<MessageBean> records) {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // Advancing here keeps page equal to the last page merged in. For example, after page 2
        // arrives the next load-more requests page 3.
        page++;
        showLoadSuccess();
        itemAdapter.addData(records);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case EventCode.MESSAGE_UPDATE:
                // Sets status 1 on the last tapped message in place and redraws only that row, so
                // ItemAdapter.convert hides its red marker.
                itemAdapter.getData().get(selectPosition).setStatus(1);
                itemAdapter.notifyItemChanged(selectPosition);
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initToolsbar() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus keeps a reference to the destroyed fragment and keeps delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }
}
