/*
 * Shows the paged unlock records of one electronic key in a pull-to-refresh list. initData reads
 * two key ids from the intent and asks the presenter for page 1, whose reply lands in
 * unlockRecordListInit. Refresh and load-more call the paging request, whose reply lands in
 * unlockRecordList. Both paths share the page field, the next page to ask for: a first load or
 * later page moves it only when rows arrive, while a reply handled with page at 1 always moves it
 * to 2.
 */
package com.talrolor.bluetooth.ui.unlock;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.bluetooth.bean.OpenBean;
import com.talrolor.bluetooth.ui.unlock.adapter.UnlockRecordAdapter;
import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class UnlockRecordListActivity extends BaseFrameActivity<UnlockRecordListPresenter, UnlockRecordListModel> implements UnlockRecordListContract.View {

    String user_key_id;
    /**
     * Next page to request. Example: after a first load with rows it is 2, so the first load-more
     * asks for page 2 and a non-empty reply makes it 3.
     */
    int page = 1;
    /**
     * Second key id, read from the "data" extra and sent with every request alongside user_key_id.
     */
    String any_key_id;
    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;
    UnlockRecordAdapter unlockRecordAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(com.talrolor.bluetooth.R.id.refreshLayout);
        swipe_target = (RecyclerView) findViewById(com.talrolor.bluetooth.R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        unlockRecordAdapter = new UnlockRecordAdapter(com.talrolor.bluetooth.R.layout.bluetooth_item_user);
        swipe_target.setAdapter(unlockRecordAdapter);
        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        user_key_id = getIntent().getStringExtra("id");
        any_key_id = getIntent().getStringExtra("data");
        // The presenter shows the loading state and asks for page 1; failure comes back through
        // toastLong instead of unlockRecordListInit.
        mPresenter.unlockRecordListInit(user_key_id, any_key_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("开锁记录");
    }

    @Override
    public void setListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1. Load-more is turned off until the refresh
                // reply turns it back on, so that a refresh and a load-more never run together.
                page = 1;
                UnlockRecordListActivity.this.refreshLayout.setEnableLoadmore(false);
                mPresenter.unlockRecordList(user_key_id, any_key_id, page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the page the last reply already advanced; a failed request leaves page
                // unchanged, so the next pull retries it.
                mPresenter.unlockRecordList(user_key_id, any_key_id, page);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * 获取某一把电子钥匙的开锁记录（加载更多）
     *
     * @param data
     */
    @Override
    public void unlockRecordList(List<OpenBean> data) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // page is 1 after a refresh or after an empty first load, so the reply replaces the list
        // and picks the empty or loaded state; otherwise the rows are appended.
        if (page == 1) {
            if (data == null || data.size() == 0) {
                showEmpty();
            } else {
                showLoadSuccess();
            }
            unlockRecordAdapter.setNewData(data);
            refreshLayout.setEnableLoadmore(true);
        } else {
            // An empty later page toasts, keeps load-more usable and returns before page++, so the
            // next attempt asks for the same page again.
            if (data == null || data.size() == 0) {
                ToastUtils.showToast("没有更多数据~");
                refreshLayout.setEnableLoadmore(true);
                return;
            } else {
                unlockRecordAdapter.addData(data);
            }
        }
        page++;
    }

    /**
     * 获取某一把电子钥匙的开锁记录（进入页面第一次加载）
     *
     * @param data
     */
    @Override
    public void unlockRecordListInit(List<OpenBean> data) {
        // On an empty first load page stays 1, so the next request asks for page 1 and goes
        // through the replace branch of unlockRecordList.
        if (data == null || data.size() == 0) {
            showEmpty();
        } else {
            showLoadSuccess();
            unlockRecordAdapter.setNewData(data);
            unlockRecordAdapter.notifyDataSetChanged();
            page++;
        }
    }


    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {
        // Reached when the first load fails; the retry button reruns initData, which rereads the
        // extras and repeats the page-1 request.
        showLoadFailed(msg, 0, "重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void gone(boolean z, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean z, View view) {

    }

}
