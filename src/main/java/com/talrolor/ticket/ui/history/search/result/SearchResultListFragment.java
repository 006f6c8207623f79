/*
 * Shows paged search results for the keyword passed in its arguments under "data", loading them
 * through SearchResultPresenter. A request for the first page replaces the list, and each later
 * page is appended. The page field is shared by the refresh listener, the load-more listener and
 * the presenter callbacks. Pull-to-refresh and becoming visible again both reset it to the first
 * page. An empty first page shows an empty-state view whose button posts CLICK_BACK. Tapping a row
 * opens DetailActivity with that item's id.
 */
package com.talrolor.ticket.ui.history.search.result;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.talrolor.ticket.ui.adapter.HistoryAdapter;
import com.talrolor.ticket.ui.detail.DetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * func: 搜索结果页面
 */
public class SearchResultListFragment extends BaseFrameFragment<SearchResultPresenter, SearchResultModel>
        implements SearchResultContract.View {

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    HistoryAdapter historyAdapter;
    /**
     * Next page to request; it starts at ApiConfig.pageStart and advances only after a page loads,
     * so load-more always asks for the page after the last one shown.
     */
    int page = ApiConfig.pageStart;
    private String key_word;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ticket_result_list;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.swipe_target);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        HashMap<String, Integer> dataMap = new HashMap<>();
        // Gives the list a top spacing of 24dp through the divider's "top_decoration" entry.
        dataMap.put("top_decoration", UnitUtils.dip2px(context, 24));
        recyclerView.addItemDecoration(new RecycleViewDivider(dataMap));
        historyAdapter = new HistoryAdapter(R.layout.item_activity);
        recyclerView.setAdapter(historyAdapter);

        initLoadingStatusViewIfNeed(recyclerView);
    }

    @Override
    public void initData() {
        // Needs arguments holding the keyword under "data"; the first request goes out with page
        // at its start value.
        key_word = getArguments().getString("data");
        mPresenter.getActivities(key_word, page);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Resets paging, load-more and the list before querying again, so results from an
            // earlier keyword are not mixed with the new ones.
            page = ApiConfig.pageStart;
            smartRefreshLayout.setEnableLoadmore(true);
            historyAdapter.setNewData(new ArrayList<>());
            key_word = getArguments().getString("data");
            mPresenter.getActivities(key_word, page);
        }
    }

    @Override
    public void setListener() {
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page already points past the last loaded page, so no increment is needed here.
                mPresenter.getActivities(key_word, page);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to the first page makes the presenter route the reply to
                // getActivities, which replaces the list instead of appending.
                page = ApiConfig.pageStart;
                smartRefreshLayout.setEnableLoadmore(true);
                mPresenter.getActivities(key_word, page);
            }
        });

        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes the adapter's current data, and that item's id is passed to
                // the detail screen under "data".
                bundle.putString("data", historyAdapter.getData().get(position).getId());
                IntentUtils.showIntent(getContext(), DetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void getActivitiesLoadMore(List<ActivityItemBean> activities, int pages) {
        // Example with a page count of 3: after the first page loads, page is second; a reply for
        // it advances page to third; the reply for the third matches the count, so load-more is
        // turned off. An empty reply also ends paging.
        smartRefreshLayout.finishLoadmore();
        historyAdapter.addData(activities);
        if (pages == page || activities.size() == 0) {
            ToastUtils.showShort("暂无更多数据～");
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            page++;
        }
    }

    @Override
    public void getActivitiesFail(String msg) {
        // Stops whichever indicator started the request before showing the failure view.
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        showLoadFailed();
    }

    @Override
    public void getActivities(List<ActivityItemBean> activities, int pages) {
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (activities != null && activities.size() > 0) {
            showLoadSuccess();
            // page still holds the number just requested, because it only advances after the data
            // is applied.
            if (page == ApiConfig.pageStart) {
                historyAdapter.setNewData(activities);
            } else {
                historyAdapter.addData(activities);
            }
            page++;
        } else {
            // Nothing on the first page means the search found no matches; nothing on a later page
            // only ends paging.
            if (page == ApiConfig.pageStart) {
                showLoadFailed("没有找到符合条件的活动\n您可以更改筛选条件重新尝试", 0, "换个关键词试试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MessageEvent(EventCode.CLICK_BACK));
                    }
                });
            } else {
                smartRefreshLayout.setEnableLoadmore(false);
                ToastUtils.showShort("没有更多数据");
            }
        }
    }
}
