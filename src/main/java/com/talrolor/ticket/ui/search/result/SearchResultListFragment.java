/*
 * Shows a paged list of activities for a search keyword read from the fragment's "data" argument,
 * with pull-to-refresh and load-more. Each request goes through the presenter with the page field.
 * The presenter answers through getActivities for the start page, getActivitiesLoadMore for later
 * pages, or getActivitiesFail. The page field is the next page to ask for: it is reset to
 * ApiConfig.pageStart on refresh and when the fragment is shown again, and it rises only after a
 * page with results arrives. Tapping an item opens DetailActivity with that item's id.
 */
package com.talrolor.ticket.ui.search.result;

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
import com.talrolor.ticket.ui.adapter.ActivitiesAdapter;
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

public class SearchResultListFragment extends BaseFrameFragment<SearchResultPresenter, SearchResultModel> implements
        SearchResultContract.View {

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ActivitiesAdapter activitiesAdapter;
    int page = ApiConfig.pageStart;
    private String key_word;

    @Override
    public void onClick(View view) {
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
        HashMap<String, Integer> decorationMap = new HashMap<>();
        // Passed to RecycleViewDivider under the "top_decoration" key: 24dp converted to pixels
        // for this screen's density.
        decorationMap.put("top_decoration", UnitUtils.dip2px(context, 24));
        recyclerView.addItemDecoration(new RecycleViewDivider(decorationMap));

        activitiesAdapter = new ActivitiesAdapter(R.layout.item_activity);
        recyclerView.setAdapter(activitiesAdapter);

        initLoadingStatusViewIfNeed(recyclerView);
    }

    @Override
    public void initData() {
        // Expects the arguments bundle to carry the keyword under "data"; the first request uses
        // the start page.
        key_word = getArguments().getString("data");
        mPresenter.getActivities(key_word, page);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again starts a fresh search: old items are cleared and the keyword
        // is read again, so a changed "data" argument takes effect here.
        if (!hidden) {
            page = ApiConfig.pageStart;
            smartRefreshLayout.setEnableLoadmore(true);
            activitiesAdapter.setNewData(new ArrayList<>());
            key_word = getArguments().getString("data");
            mPresenter.getActivities(key_word, page);
        }
    }


    @Override
    public void fetchData() {

    }

    @Override
    public void setListener() {

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page already points past the last loaded page, so load more asks for the
                // following one.
                mPresenter.getActivities(key_word, page);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = ApiConfig.pageStart;
                //重新开启加载更多
                smartRefreshLayout.setEnableLoadmore(true);
                mPresenter.getActivities(key_word, page);
            }
        });

        activitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                bundle.putString("data", activitiesAdapter.getData().get(position).getId());
                IntentUtils.showIntent(getContext(), DetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void showLoading() {

        // The loading view is shown only for start-page requests, because the presenter calls this
        // only then; hideLoading leaves it, and showLoadSuccess or showLoadFailed replace it.
        showLoadSir();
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
    public void getActivities(List<ActivityItemBean> tList, int pages) {

        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }

        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }

        if (tList != null && tList.size() > 0) {
            showLoadSuccess();
            // On the start page the items replace the list, which clears results from an earlier
            // search or refresh; on any other page they are appended. Then page moves to the next
            // page to ask for.
            if (page == ApiConfig.pageStart) {
                activitiesAdapter.setNewData(tList);
            } else {
                activitiesAdapter.addData(tList);
            }
            page++;
        } else {
            // An empty start page means no match: the empty view's button posts CLICK_BACK on the
            // default EventBus for whatever subscribes to it.
            if (page == ApiConfig.pageStart) {
                String content = "没有找到符合条件的活动\n您可以更改筛选条件重新尝试";
                String submit = "换个关键词试试";
                showLoadFailed(content, 0, submit,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new MessageEvent(EventCode.CLICK_BACK));
                            }
                        });
            } else {
                // An empty later page ends paging: load more stays off until a refresh or a reshow
                // turns it back on.
                smartRefreshLayout.setEnableLoadmore(false);
                ToastUtils.showShort("没有更多数据");
            }
        }
    }


    @Override
    public void getActivitiesLoadMore(List<ActivityItemBean> list, int pages) {

        smartRefreshLayout.finishLoadmore();

        activitiesAdapter.addData(list);

        // page still equals the page just requested, so a value equal to pages means it was the
        // last page. For example, with pages 3, the answer for page 2 raises page to 3, and the
        // answer for page 3 turns load more off. An empty list also stops paging, after its items
        // are appended.
        if (pages != page && list.size() != 0) {
            page++;
        } else {
            ToastUtils.showShort("暂无更多数据～");
            smartRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void getActivitiesFail(String message) {
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        // Shows the failure view without the message; the presenter calls this only for start-page
        // failures.
        showLoadFailed();
    }
}
