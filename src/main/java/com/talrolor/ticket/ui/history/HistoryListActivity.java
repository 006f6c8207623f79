/*
 * Shows past activities in a RecyclerView inside a pull-to-refresh layout and pages through them
 * with the presenter. initData and pull-to-refresh request the start page, load-more requests page
 * + 1, and the presenter answers through getActivities, which replaces the list, or
 * getActivitiesLoadMore, which appends. The page field is the state these paths share, and it
 * advances only when a load-more result arrives. Every callback uses refreshLayout and
 * historyAdapter, which stay null until initView has run.
 */
package com.talrolor.ticket.ui.history;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.talrolor.ticket.ui.adapter.HistoryAdapter;
import com.talrolor.ticket.ui.detail.DetailActivity;
import com.talrolor.ticket.ui.history.search.HistorySearchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class HistoryListActivity extends BaseFrameActivity<HistoryPresenter,HistoryModel> implements HistoryContract.View {


    RecyclerView swipe_target;
    RefreshLayout refreshLayout;
    HistoryAdapter historyAdapter;
    /**
     * Last page shown. A load-more request asks for page + 1, but only getActivitiesLoadMore moves
     * this forward.
     */
    int page = ApiConfig.pageStart;

    @Override
    public void getActivities(List<ActivityItemBean> list, int page) {
        // Stops the pull-to-refresh spinner when this result answers a pull.
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }

        if(list!=null && list.size()>0){
            showLoadSuccess();
            historyAdapter.setNewData(list);
        }else {
            showEmpty();
        }
        // Here page is the total page count, so matching the current page means nothing is left.
        // If the start page is 1, a total of 1 turns load-more off and a total of 3 keeps it on.
        if(page ==this.page){
            refreshLayout.setEnableLoadmore(false);
        }else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void getActivitiesLoadMore(List<ActivityItemBean> list, int page) {

        historyAdapter.addData(list);
        refreshLayout.finishLoadmore();
        // The pre-increment records the page just appended before comparing. With a total of 3 and
        // page at 2, loading page 3 makes page 3, which matches, so the toast shows and load-more
        // turns off. An empty page ends paging too.
        if(page == ++this.page || list.size()==0){
            ToastUtils.showShort("暂无更多数据～");
            list.size();
            refreshLayout.setEnableLoadmore(false);
        }

    }

    @Override
    public void showLoading() {
        // The loading placeholder only covers an empty list, so a refresh over existing rows keeps
        // them on screen.
        if(historyAdapter.getData().size() ==0){
            showLoadSir();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        // The presenter calls this on failure, so any running refresh or load-more spinner is
        // stopped before the message is shown.
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.showShort(msg);
        }

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {

        refreshLayout = (RefreshLayout) findViewById(com.talrolor.ticket.R.id.refreshLayout);
        swipe_target = findViewById(com.talrolor.ticket.R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));

        // Item spacing in dp, converted to pixels: 8 below each item and 16 above it and on both
        // sides.
        HashMap<String,Integer> map = new HashMap<>();
        map.put("bottom_decoration", UnitUtils.dip2px(this,8));
        map.put("top_decoration", UnitUtils.dip2px(this,16));
        map.put("left_decoration", UnitUtils.dip2px(this,16));
        map.put("right_decoration", UnitUtils.dip2px(this,16));
        swipe_target.addItemDecoration(new RecycleViewDivider(map));

        historyAdapter = new HistoryAdapter(com.talrolor.ticket.R.layout.item_activity);
        swipe_target.setAdapter(historyAdapter);

        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        mPresenter.getActivities(page);
    }

    @Override
    public void initToolsbar() {
        setTitle("阿那亚历史活动", getResources().getDrawable(com.talrolor.ticket.R.mipmap.act_icon_search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.showIntent(HistoryListActivity.this, HistorySearchActivity.class);

            }
        });
    }

    @Override
    public void setListener() {
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page without touching page, so a failed request leaves the
                // counter where it was.
                mPresenter.getActivities(page + 1);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to the start page makes the presenter route the answer to
                // getActivities, which replaces the list.
                page = ApiConfig.pageStart;
                mPresenter.getActivities(page);
            }
        });


        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                // Opens the detail screen with the tapped item's id under the key "data".
                bundle.putString("data",((ActivityItemBean) historyAdapter.getData().get(position)).getId());
                IntentUtils.showIntent(HistoryListActivity.this,DetailActivity.class,bundle);

            }
        });

    }
}
