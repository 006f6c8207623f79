/*
 * Shows a paged, pull-to-refresh list of invalid coupons. The activity asks the presenter for
 * pages, and the presenter calls back couponList for page 1 and couponListMore for later pages.
 * The page counter and the server timestamp are kept here and sent with every request. Errors come
 * back through toastShort, which ends any running refresh or load-more and switches to the failed
 * state.
 */
package com.talrolor.coupon.ui.invalidity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.utils.TextUtils;
import com.talrolor.coupon.R;
import com.talrolor.coupon.bean.CouponListBean;
import com.talrolor.coupon.ui.adapter.CouponItemAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

/**
 * 失效优惠券
 */
public class InvalidityListActivity extends BaseFrameActivity<InvalidityListPresenter, InvalidityListModel> implements InvalidityListContract.View {


    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;

    /**
     * Starts at 0 and is overwritten by the timestamp of every non-null response. The model only
     * sends it for pages above 1.
     */
    long timestamp;//时间戳
    /**
     * This is the last page shown. Load-more asks for page + 1, and couponListMore bumps the
     * counter only when that page has items, so an empty or failed load asks for the same page
     * again.
     */
    int page = 1;
    CouponItemAdapter couponItemAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));//线性布局
        HashMap<String, Integer> map = new HashMap<>();
        map.put("right_decoration", UnitUtils.dip2px(this, 16));
        map.put("left_decoration", UnitUtils.dip2px(this, 16));
        map.put("top_decoration", UnitUtils.dip2px(this, 16));
        swipe_target.addItemDecoration(new RecycleViewDivider(map));
        initLoadingStatusViewIfNeed(refreshLayout);
    }

    @Override
    public void initData() {
        mPresenter.couponList(page,timestamp);
    }

    @Override
    public void initToolsbar() {
        setTitle("失效优惠券");
    }

    @Override
    public void setListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passing 1 makes the presenter route the reply to couponList, which replaces the
                // adapter instead of appending to it.
                page = 1;
                mPresenter.couponList(page,timestamp);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mPresenter.couponList(page + 1,timestamp);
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
    public void gone(boolean isLoading, View view) {

    }

    @Override
    public void visible(boolean isLoading, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastShort(String message) {
        // The toast needs a non-empty message. The indicators are closed and showLoadFailed runs
        // in every case, load-more failures included.
        if (!TextUtils.isEmpty(message))
            ToastUtils.showToast(message);
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
        showLoadFailed();
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void couponList(CouponListBean couponListBean) {
        // The timestamp is taken from any response, even one with an empty list.
        if (couponListBean != null)
            timestamp=couponListBean.getTimestamp();
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        // A new adapter is built for each first page, with 1 as its second argument where the
        // active list passes 0. A null or empty list shows the empty message instead.
        if (couponListBean != null && couponListBean.getList() != null && couponListBean.getList().size() > 0) {
            showLoadSuccess();
            couponItemAdapter = new CouponItemAdapter(R.layout.coupon_item_coupon, 1, couponListBean.getList());
            couponItemAdapter.setTimestamp(timestamp);
            swipe_target.setAdapter(couponItemAdapter);
        } else {
            showEmpty("暂无失效优惠券");
        }
    }

    @Override
    public void couponListMore(CouponListBean couponListBean) {
        if (couponListBean != null)
            timestamp=couponListBean.getTimestamp();
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
        // Items are appended to the adapter made by couponList. An empty page only shows a toast
        // and leaves page unchanged.
        if (couponListBean != null && couponListBean.getList() != null && couponListBean.getList().size() > 0) {
            page += 1;
            couponItemAdapter.setTimestamp(timestamp);
            couponItemAdapter.addData(couponListBean.getList());
        } else {
            ToastUtils.showToast("没有更多数据");
        }
    }
}
