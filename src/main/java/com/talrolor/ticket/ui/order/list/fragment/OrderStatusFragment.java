/*
 * Shows one tab of the order list. It loads orders for the status code in its arguments, pages
 * through them with pull-to-refresh and load-more, and opens the detail or payment screen from a
 * row. initView must run before fetchData, because it reads refreshMap from the arguments.
 * fetchData loads only when this status has no flag yet or its flag is false. refreshData sets
 * this status true and every other status false, so the other tabs reload when next fetched.
 * Reloads also happen on a countdown finish, an activity result, a payment result and several
 * MessageEvent codes.
 */
package com.talrolor.ticket.ui.order.list.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.ticket.bean.OrderBaseBean;
import com.talrolor.ticket.ui.order.detail.OrderDetailActivity;
import com.talrolor.ticket.ui.order.list.adapter.OrderListAdapter;
import com.talrolor.ticket.utils.SerializableMap;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

public class OrderStatusFragment extends BaseFrameFragment<OrderStatusPresenter, OrderStatusModel> implements OrderStatusContract.View, OnRefreshListener, OnLoadmoreListener, OrderListAdapter.onTimerChangeListener {
    private RoundLoadingDialog roundLoadingDialog;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private OrderListAdapter orderListAdapter;
    /**
     * Maps each status code to a Boolean. True means that tab's data is current; false asks
     * fetchData to reload.
     */
    private Map<String, Object> refreshMap;
    /**
     * The status code from the "id" argument. It is empty until fetchData runs, and refreshData
     * does nothing while it is empty.
     */
    private String status;
    /**
     * The last page shown. It is reset to 1 on refresh and goes up only when a load-more returns
     * rows.
     */
    private int page = 1;
    private int support_key = 0;

    @Override
    public void fetchData() {
        status = getArguments().getString("id");
        // The null check comes first so isRefresh never unboxes a missing entry. On a first visit
        // there is no entry, so it loads; a later visit with true skips; a visit with false
        // reloads.
        if (refreshMap.get(status) == null || isRefresh()) {
            // Setting true before the request means a repeated fetchData call does not start a
            // second load.
            refreshMap.put(status, true);
            status = getArguments().getString("id");
            mPresenter.initData(status);
        }
    }

    /*
       判断当前状态是否需要重新刷新数据
    */
    boolean isRefresh() {
        // Casts the stored Object to boolean, so the caller must already know the entry exists.
        return !(boolean) (refreshMap.get(status));
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        // This must run before fetchData, which reads and writes this map.
        refreshMap = ((SerializableMap) getArguments().getSerializable("statesMap")).getObjMap();
        roundLoadingDialog = new RoundLoadingDialog(context);
        roundLoadingDialog.setCanceledOnTouchOutside(false);
        recyclerView = rootView.findViewById(com.talrolor.ticket.R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = rootView.findViewById(com.talrolor.ticket.R.id.refreshLayout);
        Map<String, Integer> map = new HashMap<>();
        // One 16dp value, converted to pixels, is reused for the top, left and right decoration
        // spacing.
        int left = UnitUtils.dip2px(context, 16);
        map.put("top_decoration", left);
        map.put("left_decoration", left);
        map.put("right_decoration", left);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(map);
        recyclerView.addItemDecoration(recycleViewDivider);
        recyclerView.setBackgroundColor(getResources().getColor(com.talrolor.ticket.R.color.Color_f7f8f8));
        orderListAdapter = new OrderListAdapter(com.talrolor.ticket.R.layout.item_order);
        // A transparent 32dp footer leaves space below the last order.
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UnitUtils.dpToPx(context, 32)));
        view.setBackgroundColor(getResources().getColor(com.talrolor.ticket.R.color.transparent));
        orderListAdapter.addFooterView(view);
        recyclerView.setAdapter(orderListAdapter);
        initLoadingStatusViewIfNeed(recyclerView);
        // Registered here and unregistered in onDestroy. Both Event handlers below receive on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the clicked order's id under IntentBean.ORDER_ID to the detail screen.
                bundle.putString(IntentBean.ORDER_ID, orderListAdapter.getData().get(position).getId());
                IntentUtils.showIntent(getContext(), OrderDetailActivity.class, bundle);
            }
        });
        // The fragment handles countdown finishes and pay clicks for every row.
        orderListAdapter.setOnTimerChangeListener(this);
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void loadMoreData(List<OrderBaseBean> list) {
        refreshLayout.finishLoadmore();
        orderListAdapter.addData(list);
        // Example: on page 1, load-more asks for page 2. If 10 rows arrive, page becomes 2; if 0
        // arrive, page stays 1 and load-more is turned off.
        if (list.size() > 0) {
            page++;
        }
        setLoadView(list.size());
    }

    @Override
    public void refreshData(List<OrderBaseBean> list) {
        refreshLayout.finishRefresh();
        // When the first page is empty, the adapter's rows are not replaced and showEmpty is
        // called instead.
        if (list.size() > 0) {
            orderListAdapter.setNewData(list);
            orderListAdapter.notifyDataSetChanged();
        } else {
            showEmpty("暂无活动订单");
        }
        setLoadView(list.size());
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // The presenter sends the result to refreshData only when the requested page equals
        // ApiConfig.pageStart.
        page = 1;
        mPresenter.getData(page, status);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // page is not advanced here. loadMoreData advances it once rows arrive, so a failed
        // request asks for the same page next time.
        mPresenter.getData(page + 1, status);
    }

    void setLoadView(int size) {
        // Zero rows turn load-more off, and any rows turn it back on. The no-more toast appears
        // only when page is past 1: an empty reply after page 3 shows it, an empty first page does
        // not.
        if (size == 0) { // 判空处理
            if (page > 1)
                ToastUtils.showToast("没有更多订单数据~");
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void showLoading() {
        roundLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses only when the dialog exists and is showing, because the presenter calls this
        // after every request.
        if (roundLoadingDialog != null && roundLoadingDialog.isShowing()) {
            roundLoadingDialog.dismiss();
        }
    }

    @Override
    public void toastShort(String msg) {
        // The presenter calls this when a request fails. An empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void toastLong(String msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event) {
        // Payment results are ignored while the pay status activity is at the top of the task.
        if (isCurrentActivityOnTop())
            return;
        if (event.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {  // 支付成功
            refreshData();
            ToastUtils.showToast("支付成功");
            // Uses the order saved by the last onPayClick. Type 3 orders also post LK_SYNCHRONOUS.
            if (orderBaseBean.getType() == 3) EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));
        } else if (event.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showToast("支付取消");
        } else if (!TextUtils.isEmpty(event.getMsg())) {
            ToastUtils.showToast(event.getMsg());
        } else {
            ToastUtils.showToast("支付失败");
        }
    }

    private boolean isCurrentActivityOnTop() {
        // Reads the top activity of the first running task from getRunningTasks(1) and compares
        // its full class name.
        ActivityManager.RunningTaskInfo info = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
        String shortClassName = info.topActivity.getClassName(); //类名
        return shortClassName.equals("com.talrolor.paytype.dialog.PayStatusActivity");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Any of these codes, including the literal 800, reloads this tab from page 1.
        if (event.getCode() == EventCode.ORDER_LIST_REFRESH
                || event.getCode() == 800
                || event.getCode() == EventCode.ORDER_REFRESH
                || event.getCode() == EventCode.LOGIN_SUCCEED
                || event.getCode() == EventCode.ORDER_LIST_DELETE
                || event.getCode() == EventCode.POCKET_LIST_DELETE) {
            refreshData();
        }
    }

    @Override
    public void visible(boolean refresh, View v) {

    }

    @Override
    public void gone(boolean refresh, View v) {

    }

    @Override
    public void inVisible(View v) {

    }

    @Override
    public void onClick(View view) {

    }

    void refreshData() {
        if (TextUtils.isEmpty(status)) return;
        // Example: with flags for A and B and this tab being A, A becomes true and B false, so tab
        // B reloads on its next fetchData. Only keys already in the map are updated.
        for (Map.Entry<String, Object> entry : refreshMap.entrySet()) {
            if (status.equals(entry.getKey())) {
                entry.setValue(true);
            } else {
                entry.setValue(false);
            }
        }
        // Restarts paging and calls getData directly, without the load-state view that initData
        // shows.
        page = 1;
        mPresenter.getData(page, status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result reloads this tab, whatever the request and result codes.
        refreshData();
    }

    @Override
    public void onFinish() {
        // A countdown reaching zero in any row reloads the list from page 1.
        refreshData();
    }

    /**
     * The order from the most recent pay click, read later by the payment result handler.
     */
    OrderBaseBean orderBaseBean;

    @Override
    public void onPayClick(int position) {
        orderBaseBean = orderListAdapter.getData().get(position);
        // Pay type 0 opens the native pay screen with the activity id, the order id, two API paths
        // and the amount; the order id must be numeric text for Integer.parseInt. Any other pay
        // type opens the web pay page at getPayH5.
        if (orderBaseBean.getPayType() == 0) {
            PayUtils.startPayActivity(this, new PayIntentBean("orderId", orderBaseBean.getActivityId(),
                    Integer.parseInt(orderBaseBean.getId()), "/api/bussfun/api/fun/getPayPattern", "/api/bussfun/api/fun/pay/create",
                    orderBaseBean.getAmountDouble(), false));
        } else {
            PayUtils.startPayWebActivity(context, false, orderBaseBean.getPayH5(), orderBaseBean.getId(), PayUtils.TYPE_TICKET);
        }
    }

}
