/*
 * Shows a paged list of pay records for one identity, whose id arrives as the "data" intent extra.
 * initData asks the presenter for page 1. The presenter routes page-1 results to queryPayRecord,
 * which replaces the adapter's data, and later pages to queryPayRecordLoadMore, which appends
 * them. Pull-to-refresh resets page to 1, while load-more asks for page+1 and advances page only
 * once that page comes back with rows, so page tracks the last page appended.
 */
package com.talrolor.identity.ui.record;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.identity.bean.RecordBean;
import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RecordListActivity extends BaseFrameActivity<RecordListPresenter,RecordListModel> implements RecordListContract.View {

    RecyclerView swipe_target;
    SmartRefreshLayout refreshLayout;

    RecordListAdapter listAdapter;
    String identityId;

    int page=1;
    /**
     * Rows requested per call. A page of exactly this size is taken as a sign that more rows may
     * follow.
     */
    int pageSize =10;

    @Override
    public void queryPayRecord(List<RecordBean> records) {
        refreshLayout.finishRefresh();
        // A full first page (10 of 10) turns load-more on. A shorter first page leaves the current
        // load-more setting unchanged.
        if(records!=null&&records.size()==pageSize){
            refreshLayout.setEnableLoadmore(true);
        }
        if(records!=null&&records.size()>0) {
            showLoadSuccess();
            listAdapter.setNewData(records);
        }else{
            showEmpty();
        }
    }

    @Override
    public void listFail() {
        // Both the refresh and the load-more indicators are stopped, whichever one started the
        // request, before the failure view is shown.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
        showLoadFailed();
    }

    @Override
    public void queryPayRecordLoadMore(List<RecordBean> records) {
        refreshLayout.finishLoadmore();
        // An empty later page shows a toast, turns load-more off and leaves page as it was.
        if(records.size()==0){
            ToastUtils.showToast("没有更多数据～");
            refreshLayout.setEnableLoadmore(false);
            return;
        }else {
            // A short page, such as 4 of 10, is treated as the last one: its rows are still
            // appended, but load-more is disabled.
            if(records.size()<pageSize){
                refreshLayout.setEnableLoadmore(false);
            }
            listAdapter.addData(records);
            // page advances only here, after rows are appended. With page 2 shown, the next
            // load-more requests page 3.
            page++;
        }

    }

    @Override
    public void toastShort(String msg) {
        // An empty or null message falls back to a fixed load-failed text.
        ToastUtils.showToast(TextUtils.isEmpty(msg)?"数据加载失败...":msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        swipe_target = findViewById(com.talrolor.identity.R.id.swipe_target);
        refreshLayout = findViewById(com.talrolor.identity.R.id.refreshLayout);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new RecordListAdapter(com.talrolor.identity.R.layout.identity_item_record);
        swipe_target.setAdapter(listAdapter);
        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        // identityId is read once here and reused by every later refresh and load-more request.
        identityId = getIntent().getStringExtra("data");
        mPresenter.queryPayRecord(identityId, page,pageSize);
    }

    @Override
    public void initToolsbar() {
        setTitle("消费记录");
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, whose result replaces the whole list through
                // queryPayRecord.
                page=1;
                mPresenter.queryPayRecord(identityId, page,pageSize);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page is not changed here. It advances in queryPayRecordLoadMore, and only when
                // the new page has rows.
                mPresenter.queryPayRecord(identityId, page+1,pageSize);
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean isСache, View view) {

    }

    @Override
    public void visible(boolean isСache, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {

    }
}
