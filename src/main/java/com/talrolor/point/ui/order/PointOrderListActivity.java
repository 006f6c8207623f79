/*
 * Shows the user's point-store orders in a pull-to-refresh, paged list and opens a detail screen
 * for the tapped order. initData and pull-to-refresh request page 1, and load-more requests
 * whatever page currently holds. The presenter answers through getPointOrderList for page 1, which
 * replaces the rows, or getPointOrderListMore for later pages, which appends them. Each non-empty
 * answer advances page, so it always names the next page to fetch. Failures arrive in toastShort,
 * which stops any running refresh or load-more animation before reporting.
 */
package com.talrolor.point.ui.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.coupon.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.point.bean.PointStoreOrderBean;
import com.talrolor.point.ui.order.adapter.OrderAdapter;
import com.talrolor.point.ui.order.detail.PointOrderDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PointOrderListActivity extends BaseFrameActivity<PointOrderListPresenter, PointOrderListModel> implements PointOrderListContract.View {
    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;
    OrderAdapter orderAdapter;
    /**
     * Next page number to request: it starts at 1, is reset to 1 by a refresh and goes up by one
     * after each non-empty response. For example, after page 1 loads it is 2, so the next
     * load-more fetches page 2.
     */
    int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        swipe_target = findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        // Spacing values are 16dp converted to pixels for the current screen density, passed to
        // RecycleViewDivider under these three keys.
        HashMap<String, Integer> mapLines = new HashMap<>() ;
        mapLines.put("right_decoration", UnitUtils.dip2px(this,16));
        mapLines.put("left_decoration", UnitUtils.dip2px(this,16));
        mapLines.put("top_decoration",UnitUtils.dip2px(this,16));
        swipe_target.addItemDecoration(new RecycleViewDivider(mapLines));
        swipe_target.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        // The adapter starts empty; rows arrive only through setNewData or addData in the
        // callbacks below.
        orderAdapter = new OrderAdapter(R.layout.point_item_order, new ArrayList<>());
        swipe_target.setAdapter(orderAdapter);
        initLoadingStatusViewIfNeed(findViewById(R.id.swipe_target_layout));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        mPresenter.getPointOrderList(page);
    }

    @Override
    public void initToolsbar() {
        setTitle("积分订单");
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the presenter route the answer to getPointOrderList, which
                // replaces the rows instead of appending to the old list.
                page = 1;
                mPresenter.getPointOrderList(page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page is not incremented here because each successful response already advanced
                // it to the next page.
                mPresenter.getPointOrderList(page);
            }
        });
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen reads this value back with getStringExtra("id").
                bundle.putSerializable("id", orderAdapter.getData().get(position).getId());
                IntentUtils.showIntent(PointOrderListActivity.this, PointOrderDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void toastShort(String msg) {
        // Used as the failure callback, so both refresh and load-more indicators are closed first;
        // otherwise the spinner would keep turning.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // On the first page or after a refresh, the failed state replaces the content; a failure
        // on a later page leaves the rows already loaded in place.
        if (page == 1) {
            showLoadFailed();
        }
        // An empty or null message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getPointOrderList(List<PointStoreOrderBean> list) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // A null or empty first page shows the empty state and leaves page unchanged.
        if (list != null && list.size() > 0) {
            showLoadSuccess();
            page++;
            orderAdapter.setNewData(list);
            // Load-more is re-enabled because an earlier empty later-page response may have
            // switched it off.
            refreshLayout.setEnableLoadmore(true);
        } else {
            showEmpty();
        }
    }

    @Override
    public void getPointOrderListMore(List<PointStoreOrderBean> list) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // An empty later page switches load-more off and keeps page where it is; only a successful
        // refresh turns it back on.
        if (list != null && list.size() > 0) {
            page++;
            orderAdapter.addData(list);
        } else {
            refreshLayout.setEnableLoadmore(false);
            ToastUtils.showToast("没有更多数据～");
        }
    }

}
