/*
 * Shows a paged, pull-to-refresh list of activities for the coupon whose id arrives in the
 * launching intent. initData asks the presenter for the first page. The presenter answers through
 * getActivities for the first page and getActivitiesLoadMore for later pages, and both use the
 * shared page counter to decide whether load-more stays enabled. A refresh resets the counter, and
 * error messages from the presenter also stop any running refresh or load-more animation.
 */
package com.talrolor.ticket.ui.coupon;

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
import com.talrolor.ticket.ui.adapter.ActivitiesAdapter;
import com.talrolor.ticket.ui.detail.DetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class CouponActivityListActivity extends BaseFrameActivity<CouponActivityListPresenter, CouponActivityListModel> implements CouponActivityListContract.View {

    RefreshLayout refreshLayout;
    RecyclerView swipe_target;
    ActivitiesAdapter activitiesAdapter;
    /**
     * The last page that was loaded. It advances only when a load-more result arrives, so a failed
     * load-more asks for the same page again.
     */
    int page = ApiConfig.pageStart;
    String couponId;

    @Override
    public void getActivities(List<ActivityItemBean> activityItemBeanList, int pages) {
        // Ends the pull-to-refresh animation when this result answers a refresh, not the initial
        // load.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        // A null or empty first page switches to the empty-state view instead of clearing the
        // adapter.
        if (activityItemBeanList != null && activityItemBeanList.size() > 0) {
            showLoadSuccess();
            activitiesAdapter.setNewData(activityItemBeanList);
        } else {
            showEmpty("\u5f53\u524d\u9879\u76ee\u65e0\u53ef\u7528\u8be5\u4f18\u60e0\u5238\u6d3b\u52a8\uff0c\n\u8bf7\u5207\u6362\u9879\u76ee\u67e5\u770b");
        }
        // The server's total page count is compared with the current page, so a single-page result
        // (pages 1, page 1) disables load-more at once.
        if (pages == page) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void getActivitiesLoadMore(List<ActivityItemBean> activityItemBeanList, int pages) {
        // New items are appended after the existing rows, not swapped in.
        activitiesAdapter.addData(activityItemBeanList);
        refreshLayout.finishLoadmore();
        // Page is advanced before the compare. With pages 3 and page 1, a load-more fetches page
        // 2, and 3 != 2 keeps load-more on. The next fetch gets page 3, and 3 == 3 disables it and
        // shows the toast. An empty batch stops paging as well.
        if (pages == (++page) || activityItemBeanList.size() == 0) {
            ToastUtils.showShort("\u6682\u65e0\u66f4\u591a\u6570\u636e\uff5e");
            refreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.talrolor.ticket.R.id.refreshLayout);
        swipe_target = findViewById(com.talrolor.ticket.R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, Integer> map = new HashMap<>();
        map.put("bottom_decoration", UnitUtils.dip2px(this, 8));
        map.put("top_decoration", UnitUtils.dip2px(this, 16));
        map.put("left_decoration", UnitUtils.dip2px(this, 16));
        map.put("right_decoration", UnitUtils.dip2px(this, 16));
        swipe_target.addItemDecoration(new RecycleViewDivider(map));
        activitiesAdapter = new ActivitiesAdapter(com.talrolor.ticket.R.layout.item_activity);
        swipe_target.setAdapter(activitiesAdapter);
        // Wraps the list in the base class's loading, empty and success views, which showLoadSir,
        // showEmpty and showLoadSuccess switch between.
        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        // The coupon id comes from the "id" intent extra and is reused for every refresh and
        // load-more request.
        couponId = getIntent().getStringExtra("id");
        mPresenter.getActivities(page, couponId);
    }

    @Override
    public void initToolsbar() {
        setTitle("\u4f18\u60e0\u5238\u4e13\u5c5e\u6d3b\u52a8");
    }

    @Override
    public void setListener() {
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests the next page without changing page. The counter is advanced only in
                // getActivitiesLoadMore.
                mPresenter.getActivities(page + 1, couponId);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to the first page so the presenter routes the answer to getActivities,
                // which replaces the list.
                page = ApiConfig.pageStart;
                mPresenter.getActivities(page, couponId);
            }
        });

        activitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens the detail screen with the clicked activity's id under the "data" key.
                bundle.putString("data", activitiesAdapter.getData().get(position).getId());
                IntentUtils.showIntentGreen(CouponActivityListActivity.this, DetailActivity.class, bundle);
            }
        });

    }

    @Override
    public void showLoading() {
        // The full-screen loading view is shown only while the list is empty, so a refresh over
        // existing rows keeps them visible.
        if (activitiesAdapter.getData().size() == 0) {
            showLoadSir();
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void gone(boolean gone, View dependentView) {
    }

    @Override
    public void inVisible(View dependentView) {
    }

    @Override
    public void visible(boolean visible, View dependentView) {
    }

    @Override
    public void toastShort(String message) {
        // Errors arrive here from the presenter, so any refresh or load-more animation is finished
        // first, or it would keep spinning after a failed request.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void toastLong(String message) {
    }
}
