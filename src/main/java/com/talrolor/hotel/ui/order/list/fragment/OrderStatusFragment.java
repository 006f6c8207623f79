/*
 * Shows one status tab of hotel orders in a pull-to-refresh list with paging. A result reaches
 * refreshData or loadMoreData, which store it in orderBeanList and request the server time;
 * getServerTime or getServerTimeFail then replaces or appends the adapter data, choosing by page,
 * and sets the countdown base time. refreshMap, received through the arguments, records per status
 * code whether a tab is current: fetchData loads only new or stale tabs, and refreshData marks
 * every other tab stale. Payment results, refresh events, returning activities and finished
 * countdowns all call refreshData.
 */
package com.talrolor.hotel.ui.order.list.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talrolor.hotel.bean.OrderBean;
import com.talrolor.hotel.ui.order.detail.OrderDetailActivity;
import com.talrolor.hotel.ui.order.list.adapter.OrderListAdapter;
import com.talrolor.hotel.weight.PayTimeView;
import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.SerializableMap;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

public class OrderStatusFragment extends BaseFrameFragment<OrderStatusPresenter, OrderStatusModel> implements OrderStatusContract.View, OnRefreshListener, OnLoadmoreListener, PayTimeView.onTimerChangeListener {
    
    /**
     * Last loaded page; reset to 1 for a refresh and incremented when a load-more result arrives.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private OrderListAdapter orderListAdapter;
    /**
     * Tab state keyed by status code: true means loaded and current, false means reload on the
     * next fetchData.
     */
    private Map<Integer, Object> refreshMap;
    private int status;
    private CustomDialog dialog;
    String type;
    private RoundLoadingDialog roundLoadingDialog;
    /**
     * Page most recently received, held until the server time call returns and the adapter can
     * show it.
     */
    List<OrderBean> orderBeanList;
    
    @Override
    public void fetchData() {
        status = getArguments().getInt("id");
        type = getArguments().getString("type");
        // A missing entry short-circuits the ||, so isRefresh never unboxes null; the list loads
        // when the tab is new or another tab's refreshData marked it stale. refreshMap is assigned
        // in initView, which must run first.
        if (refreshMap.get(status) == null || isRefresh()) {
            refreshMap.put(status, true);
            status = getArguments().getInt("id");
            page = 1;
            mPresenter.initData(status, type);
        }
    }
    
    boolean isRefresh() {
        // Throws NullPointerException if the status has no entry; fetchData calls it only after
        // checking for one.
        return !((Boolean) refreshMap.get(status));
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }
    
    @Override
    public void initToolsbar() {}
    
    @Override
    public void initView() {
        SerializableMap serializableMap = (SerializableMap) getArguments().getSerializable("statesMap");
        refreshMap = serializableMap.getObjMap();
        roundLoadingDialog = new RoundLoadingDialog(context);
        roundLoadingDialog.setCanceledOnTouchOutside(false);
        recyclerView = rootView.findViewById(com.talrolor.hotel.R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = rootView.findViewById(com.talrolor.hotel.R.id.refreshLayout);
        HashMap<String, Integer> map = new HashMap<>();
        int spa = UnitUtils.dip2px(context, 16);
        map.put("top_decoration", spa);
        map.put("left_decoration", spa);
        map.put("right_decoration", spa);
        // Adds 16dp of space at the top, left and right of each order card.
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        recyclerView.setBackgroundColor(getResources().getColor(com.talrolor.hotel.R.color.Color_f7f8f8));
        orderListAdapter = new OrderListAdapter(com.talrolor.hotel.R.layout.hotel_order, new ArrayList<>());
        orderListAdapter.setOnTimerChangeListener(this);
        // Transparent 32dp footer that leaves empty space below the last order.
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UnitUtils.dpToPx(context, 32)));
        view.setBackgroundColor(getResources().getColor(com.talrolor.hotel.R.color.transparent));
        orderListAdapter.addFooterView(view);
        recyclerView.setAdapter(orderListAdapter);
        initLoadingStatusViewIfNeed(recyclerView);
        // Paired with the unregister in onDestroy.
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
                toDetail(position);
            }
        });
    }
    
    @Override
    public void onClick(View view) {
    }
    
    void toDetail(int position) {
        // The click position indexes the adapter data directly to find the order id.
        String orderId = orderListAdapter.getData().get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putString(IntentBean.ORDER_ID, orderId);
        IntentUtils.showIntent(context, OrderDetailActivity.class, bundle);
    }
    
    @Override
    public void loadMoreData(List<OrderBean> hotelOrderListBean) {
        // The rows are not shown yet; they are added once the server time call returns.
        this.orderBeanList = hotelOrderListBean;
        refreshLayout.finishLoadmore();
        // Incremented before setLoadView, so an empty load-more result sees page of at least 2 and
        // shows the no-more toast.
        page++;
        if (hotelOrderListBean.size() > 0) {
            mPresenter.getServerTime();
        }
        setLoadView(hotelOrderListBean.size());
    }
    
    @Override
    public void refreshData(List<OrderBean> hotelOrderListBean) {
        refreshLayout.finishRefresh();
         this.orderBeanList = hotelOrderListBean;
        // An empty refresh skips the server time call and shows the empty view without touching
        // the adapter.
        if (hotelOrderListBean.size() > 0) {
            mPresenter.getServerTime();
        }else {
            showEmpty();
        }
        setLoadView(hotelOrderListBean.size());
    }
    
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mPresenter.getData(page, status, type);
    }
    
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Requests the next page without changing page; page advances only when loadMoreData runs.
        mPresenter.getData(page + 1, status, type);
    }
    
    void setLoadView(int size) {
        // An empty result turns load-more off; the toast appears only when page is above 1, as
        // after an empty load-more.
        if (size == 0) {
            if (page > 1) {
                ToastUtils.showToast("没有更多订单数据~");
            }
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }
    
    @Override
    public void operateSuccess(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "操作成功" : msg);
        // Reloads this tab and marks the other tabs stale.
        refreshData();
    }
    
    @Override
    public void operateError(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "操作失败" : msg);
    }
    
    @Override
    public void deleteSuccess(String msg, int position) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "操作成功" : msg);
        // Removes the deleted row locally instead of reloading the list.
        orderListAdapter.remove(position);
    }
    
    /**
     * 处理订单时间
     */
    @Override
    public void getServerTime(long getServerTime) {

        // page is 1 after a refresh, so the rows replace the list; after a load-more it is 2 or
        // more, and they are appended.
        if (page == 1) {
            orderListAdapter.setType(type);
            orderListAdapter.setNewData(orderBeanList);
        } else {
            orderListAdapter.addData(orderBeanList);
        }
        // For example, a server value of 1000 becomes 1,000,000 ms for the countdowns.
        orderListAdapter.setCurrentTime(getServerTime*1000);
        orderListAdapter.notifyDataSetChanged();
    }
    @Override
    public void getServerTimeFail() {
        // DateUtils.getTimeMillis returns milliseconds, so unlike the server value it is used as is.
        long timeMillis = DateUtils.getTimeMillis();

        if (page == 1) {
            orderListAdapter.setType(type);
            orderListAdapter.setNewData(orderBeanList);
        } else {
            orderListAdapter.addData(orderBeanList);
        }
        // Same replace-or-append choice as getServerTime, with device time as the countdown base.
        orderListAdapter.setCurrentTime(timeMillis);
        orderListAdapter.notifyDataSetChanged();

    }
    @Override
    public void showLoading() {
        roundLoadingDialog.show();
        
    }
    
    @Override
    public void hideLoading() {
        // The null check lets hideLoading run before initView has created the dialog.
        if (roundLoadingDialog != null && roundLoadingDialog.isShowing()) {
            roundLoadingDialog.dismiss();
        }

    }
    
    @Override
    public void toastShort(String msg) {

    }
    
    @Override
    public void toastLong(String msg) {
    }
    
    /** 支付回调 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        // Only success reloads the list; a cancel only shows a toast, and a failure shows the
        // event message or a default text.
        if (data.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            refreshData();
            ToastUtils.showToast("支付成功");
        } else if (data.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showToast("支付取消");        
        } else {
            if (!TextUtils.isEmpty(data.getMsg())) {
                ToastUtils.showToast(data.getMsg());
            }else {
                ToastUtils.showToast("支付失败");
            }
        }
    }
    
    @Override
    public void onTick(String time) {
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Code 800 is handled the same way as the two named refresh codes.
        if (event.getCode() == EventCode.HOTEL_ORDER_REFRESH || event.getCode() == EventCode.ORDER_LIST_REFRESH
            || event.getCode() == 800) {
            refreshData();
        }
    }
    
    void refreshData() {
        // Setting every other status to false makes those tabs reload on their next fetchData;
        // this tab is set to true because it reloads now.
        for (Map.Entry<Integer, Object> integerObjectEntry : refreshMap.entrySet()) {
            if (integerObjectEntry.getKey() == status) {
                integerObjectEntry.setValue(true);
            } else {
                integerObjectEntry.setValue(false);
            }
        }
        // Resetting to page 1 makes getServerTime replace the list instead of appending to it.
        page = 1;
        mPresenter.getData(page, status, type);
    }
    
    @Override
    public void gone(boolean finis, View view) {
    }
    
    @Override
    public void visible(boolean backActive,View view) {
    }
    
    @Override
    public void inVisible(View view) {
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, whatever its request or result code.
        refreshData();
    }
    
    @Override
    public void onFinish() {
        // Called when an order's payment countdown ends; reloading fetches that order's new status
        // from the server.
        refreshData();
    }
}
