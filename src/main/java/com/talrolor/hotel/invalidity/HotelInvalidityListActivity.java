/*
 * Shows a paged, pull-to-refresh list of hotel room coupons for the invalid-coupon screen.
 * initData and a refresh ask the presenter for page 1, and a load-more asks for page + 1. The
 * presenter answers through couponList for page 1, which builds a new adapter, or couponListMore
 * for later pages, which appends rows; failures come back through toastShort. timestamp is taken
 * from each response, and the model sends it only with requests past page 1.
 */
package com.talrolor.hotel.invalidity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.utils.TextUtils;
import com.talrolor.coupon.R;
import com.talrolor.hotel.adapter.HotelCouponItemAdapter;
import com.talrolor.hotel.bean.HotelCouponListBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public class HotelInvalidityListActivity extends BaseFrameActivity<HotelInvalidityListPresenter, HotelInvalidityListModel> implements HotelInvalidityListContract.View {

    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;
    HotelCouponItemAdapter couponItemAdapter;
    /**
     * page is the last page shown; it moves only when a load-more returns rows, so a failed or
     * empty load-more asks for the same page again next time.
     */
    int page = 1;
    /**
     * Starts at 0 and is overwritten by every non-null response, including one with an empty list.
     */
    long timestamp;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, Integer> decorationSize = new HashMap<>();
        decorationSize.put("right_decoration", UnitUtils.dip2px(this, 16));
        decorationSize.put("left_decoration", UnitUtils.dip2px(this, 16));
        decorationSize.put("top_decoration", UnitUtils.dip2px(this, 16));
        // Gives each item a 16 dp inset on the right, left and top, converted to pixels under the
        // keys the divider reads.
        swipe_target.addItemDecoration(new RecycleViewDivider(decorationSize));
        // Takes refreshLayout, so it must run after that view is found above.
        initLoadingStatusViewIfNeed(refreshLayout);
    }

    @Override
    public void initData() {
        mPresenter.couponList(page, timestamp);
    }

    @Override
    public void initToolsbar() {
        setTitle("失效房券");
    }

    @Override
    public void setListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Resetting page to 1 makes the presenter route the result to couponList, which
                // replaces the adapter instead of appending.
                page = 1;
                mPresenter.couponList(page, timestamp);

            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the next page without moving page; for example, with page 3 this
                // requests 4, and page becomes 4 only after a non-empty result.
                mPresenter.couponList(page + 1, timestamp);
            }
        });
    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void couponList(HotelCouponListBean data) {
        if (data != null) {
            timestamp = data.getTimestamp();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // An empty or missing first page shows the empty view and returns before any adapter is
        // built.
        if (data == null || data.getList() == null || data.getList().size() <= 0) {
            showEmpty("暂无失效房券~");
            return;
        }
        showLoadSuccess();
        // A new adapter is built for every first page, so a refresh drops the earlier rows instead
        // of merging them.
        couponItemAdapter = new HotelCouponItemAdapter(R.layout.coupon_item_coupon_hotel, 1, data.getList());
        couponItemAdapter.setTimestamp(timestamp);
        swipe_target.setAdapter(couponItemAdapter);
    }

    @Override
    public void couponListMore(HotelCouponListBean data) {

        if (data != null) {
            timestamp = data.getTimestamp();
        }
        // The load-more indicator is stopped before the empty check, so it ends even when no rows
        // come back.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (data == null || data.getList() == null || data.getList().size() <= 0) {
            ToastUtils.showToast("没有更多数据");
            return;
        }
        page++;
        // Relies on couponList having built couponItemAdapter first, since only that method
        // assigns it.
        couponItemAdapter.setTimestamp(timestamp);
        couponItemAdapter.addData(data.getList());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    /**
     * A failed refresh or load more only finishes its indicator and keeps the list; any other
     * failure switches to the failed view, even when the message is empty and no toast is shown.
     */
    @Override
    public void toastShort(String message) {
        if (!TextUtils.isEmpty(message))
            ToastUtils.showToast(message);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        } else {
            showLoadFailed();
        }
    }

    @Override
    public void toastLong(String message) {

    }
}
