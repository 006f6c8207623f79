/*
 * Shows the user's usable coupons in a paged pull-to-refresh list and opens a dialog for an
 * offline coupon's QR code while tracking that code's status. Paging matches the invalid-coupon
 * screen, except that the adapter is built once in initView and filled with setNewData or addData.
 * Tapping a coupon shows the dialog and starts the presenter's status poll. Status replies, poll
 * failures, dismissal and a code 125 event stop that poll. EventBus is registered in initView and
 * unregistered in onDestroy, and its handlers also reload page 1 after a refresh event or a
 * successful payment.
 */
package com.talrolor.coupon.ui.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.utils.TextUtils;
import com.talrolor.coupon.R;
import com.talrolor.coupon.bean.CouponItemBean;
import com.talrolor.coupon.bean.CouponListBean;
import com.talrolor.coupon.ui.adapter.CouponItemAdapter;
import com.talrolor.coupon.ui.invalidity.InvalidityListActivity;
import com.talrolor.coupon.ui.offline.OfflineCouponDialog;
import com.talrolor.coupon.ui.offline.OfflineCouponResult;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.servcie.ScreenCaptureReceiver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * 优惠券列表
 */
public class CouponListActivity extends BaseFrameActivity<CouponListPresenter, CouponListModel> implements CouponListContract.View, CouponItemAdapter.OnItemClick, OfflineCouponDialog.onClickListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;
    CouponItemAdapter couponItemAdapter;
    int page=1;
    /**
     * This is updated only from non-empty first pages and from every non-null later page. The
     * model sends it only for pages above 1.
     */
    long timestamp;//时间戳

    OfflineCouponDialog offlineCouponDialog;
    /**
     * Holds the coupon whose dialog is open. It is set in OfflineCouponClick, cleared in
     * onDismiss, and read by onRetryClick to restart the poll.
     */
    CouponItemBean itemBean;
    int initStatus ;
    ScreenCaptureReceiver screenshotObserver = new ScreenCaptureReceiver();

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));//线性布局
        HashMap<String, Integer> map = new HashMap<>();
        map.put("right_decoration", UnitUtils.dip2px(this, 16));
        map.put("left_decoration", UnitUtils.dip2px(this, 16));
        map.put("top_decoration", UnitUtils.dip2px(this, 16));
        swipe_target.addItemDecoration(new RecycleViewDivider(map));
        // The adapter exists before any data arrives, so setListener can attach the click handler.
        // Its second argument is 0 where the invalid screen passes 1.
        couponItemAdapter = new CouponItemAdapter(R.layout.coupon_item_coupon, 0, new ArrayList<>());
        // Adds a blank 30dp-high footer below the last item.
        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(this,30)));
        couponItemAdapter.addFooterView(view);
        swipe_target.setAdapter(couponItemAdapter);
        initLoadingStatusViewIfNeed(refreshLayout);
    }

    @Override
    public void initData() {
        mPresenter.couponList(page,timestamp);
    }

    @Override
    public void initToolsbar() {
        // The toolbar's extra action opens InvalidityListActivity.
        setTitle("云帆App优惠券", "失效券", getResources().getColor(R.color.Color_1DB4A3), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.showIntent(CouponListActivity.this, InvalidityListActivity.class);
            }
        });
    }

    @Override
    public void setListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
        // Item taps reach this activity through OfflineCouponClick.
        couponItemAdapter.setOnItemClick(this);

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
        if (!TextUtils.isEmpty(message))
            ToastUtils.showToast(message);
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
        // showLoadFailed runs on every failure, load-more failures included, even when the message
        // is empty.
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
        // The timestamp is kept only from a non-empty first page. An empty reply leaves the
        // timestamp and the adapter's data as they were and shows the empty message.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (couponListBean != null && couponListBean.getList() != null && couponListBean.getList().size() > 0) {
            showLoadSuccess();
            timestamp=couponListBean.getTimestamp();
            couponItemAdapter.setTimestamp(timestamp);
            couponItemAdapter.setNewData(couponListBean.getList());
        } else {
            showEmpty("暂无可用优惠券");
        }
    }

    @Override
    public void couponListMore(CouponListBean couponListBean) {
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
        if (couponListBean != null) {
            timestamp=couponListBean.getTimestamp();
            // The adapter gets getTimestampServer here, while the field stores getTimestamp.
            // couponList gives the adapter the same value as the field.
            couponItemAdapter.setTimestamp(couponListBean.getTimestampServer());
        }
        if (couponListBean != null && couponListBean.getList() != null && couponListBean.getList().size() > 0) {
            // Page grows only when items come back, so an empty reply makes the next load-more ask
            // for the same page again.
            page += 1;
            couponItemAdapter.addData(couponListBean.getList());
        } else {
            ToastUtils.showToast("没有更多数据");
        }

    }

    @Override
    public void OfflineCouponClick(CouponItemBean data) {
        // Tapping an item equal to the one already tracked does nothing until onDismiss clears
        // itemBean.
        if (itemBean != null && itemBean.equals(data))
            return;
        itemBean = data;
        initStatus=data.getQrcodeInfo().getQrcodeValid();
        // An older dialog that is still showing is dismissed before the reference is replaced.
        if (offlineCouponDialog != null && offlineCouponDialog.isShowing()) {
            offlineCouponDialog.dismiss();
        }
        offlineCouponDialog = new OfflineCouponDialog.Builder(this)
                .seCouponItemBean(data)
                .setOnClickListener(this)
                .create();
        // The observer starts here and is stopped only in onDestroy.
        screenshotObserver.startWatching();
        offlineCouponDialog.show();
        // Starts the presenter's poll. Each reply that arrives while the poll is active calls
        // getOrderStatus or getOrderStatusFail below.
        mPresenter.getOrderStatus(data.getId());
    }

    @Override
    public void onTimerFinish() {
        // When the dialog reports that its timer finished, the first page is loaded again.
        page=1;
        mPresenter.couponList(page,timestamp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // For code 125 with the dialog showing, polling stops before the dialog's isCapture is
        // called. A COUPON_LIST_REFRESH event reloads page 1 through initData.
        if (event.getCode() == 125) {
            if (offlineCouponDialog != null && offlineCouponDialog.isShowing()) {
                mPresenter.unSubscription();
                offlineCouponDialog.isCapture();
            }
        }else if(event.getCode() == EventCode.COUPON_LIST_REFRESH){
            page = 1;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        screenshotObserver.stopWatching();
    }


    @Override
    public void getOrderStatus(int status) {
        // Any status other than 1 ends polling and closes the dialog, so only 1 keeps the poll
        // running. A 0, which the presenter gets when qrcodeValid is missing, stops the poll
        // without a message.
        if (status != 1){
            mPresenter.unSubscription();
            if (offlineCouponDialog != null && offlineCouponDialog.isShowing()) {
                offlineCouponDialog.dismiss();
            }
        }
        // Status 2 refreshes the list and opens OfflineCouponResult. Statuses 3, 4 and 5 show a
        // toast and refresh. Any other value does neither.
        if (status == 2) {
            refreshLayout.autoRefresh();
            IntentUtils.showIntent(this,OfflineCouponResult.class);
        } else if (status == 3) {
            ToastUtils.showToast("该二维码已过期");
            refreshLayout.autoRefresh();
        } else if (status == 4) {
            ToastUtils.showToast("该二维码已作废");
            refreshLayout.autoRefresh();
        } else if (status == 5) {
            ToastUtils.showToast("该二维码未生效");
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void getOrderStatusFail(String message) {
        // A failed request puts the dialog into its error state and stops polling, and
        // onRetryClick can start it again.
        if (offlineCouponDialog != null && offlineCouponDialog.isShowing()) {
           offlineCouponDialog.setError();
        }
        mPresenter.unSubscription();
    }

    @Override
    public void onRetryClick() {
        // Needs itemBean to still be set, which holds until the dialog calls onDismiss.
        mPresenter.getOrderStatus(itemBean.getId());
    }

    @Override
    public void onDismiss() {
        // Clearing itemBean lets the same coupon be opened again, and the poll stops together with
        // the dialog.
        itemBean=null;
        mPresenter.unSubscription();
    }

    /**
     * 刷新页面
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        // Only a successful payment result reloads the first page, and other statuses are ignored.
        switch (data.getStatus()) {
            case PingppConstant.RESULT_PAY_SUCCESS:
                page = 1;
                mPresenter.couponList(page, timestamp);
                break;
            default:
                break;
        }
    }


}
