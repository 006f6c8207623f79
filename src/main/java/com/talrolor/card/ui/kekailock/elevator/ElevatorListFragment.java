/*
 * Shows the user's elevator keys in a list that can be refreshed and paged. Refresh asks the
 * presenter for page 1, and load more asks for the page after the last one received. lekai_keys
 * receives each page and decides whether to replace the list, append to it or stop paging. The
 * page counter is the inherited page field and moves only when a result arrives, so a failed load
 * leaves it unchanged and the next pull asks for the same page again.
 */
package com.talrolor.card.ui.kekailock.elevator;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.card.R;
import com.talrolor.card.bean.ElevatorBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 电梯卡：the elevator keys with their floors and validity, pull to refresh and load more.
 */
public class ElevatorListFragment extends BaseFrameFragment<ElevatorListPresenter, ElevatorListModel> implements ElevatorListContract.View {

    private SmartRefreshLayout smartRefreshLayout;
    private ElevatorAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_key_card;
    }

    @Override
    public void initView() {
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = rootView.findViewById(R.id.swipe_target);
        initLoadingStatusViewIfNeed(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ElevatorAdapter(R.layout.item_elevator_key);
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.lekai_keys(1);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // If page 2 was the last page received, this asks for page 3.
                mPresenter.lekai_keys(page + 1);
            }
        });
    }

    @Override
    public void initData() {
        // Shows the loading state before the first page is requested.
        showLoadSir();
        mPresenter.lekai_keys(1);
    }

    @Override
    public void lekai_keys(List<ElevatorBean> list, int page) {
        // Both indicators are ended whichever gesture started the load, so neither keeps spinning.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        // Page 1 replaces everything and turns load more back on, since a refresh may follow an
        // earlier end of data.
        if (page == 1) {
            smartRefreshLayout.setEnableLoadmore(true);
            if (list == null || list.isEmpty()) {
                showEmpty();
            } else {
                showLoadSuccess();
            }
            adapter.setNewData(list);
        } else if (list == null || list.isEmpty()) {
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            adapter.addData(list);
        }
        // Recorded after handling so the next load more counts from this page. Refresh always
        // restarts at 1.
        this.page = page;
    }

    @Override
    public void toastShort(String message) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        ToastUtils.showToast(message);
    }

    /**
     * The remaining overrides do nothing on this screen.
     */
    @Override
    public void fetchData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void setListener() {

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
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}
