/*
 * Shows the orders for one status tab in a pull-to-refresh list with paging. The fragment reads
 * its status from the "id" argument and keeps page, the last page that loaded. A flag map from the
 * "statesMap" argument decides whether fetchData needs to load again. List requests go through the
 * presenter and come back as refreshData for page 1 or loadMoreData for later pages. Cancel,
 * delete and pay actions come from the adapter's buttons, and cancel, payment, broadcast events,
 * returning activities and timer expiry all end in refreshData(), which reloads page 1.
 */
package com.talrolor.bus.ui.order.list.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talrolor.bus.ui.order.list.adapter.OrderListAdapter;
import com.talrolor.bus.ui.order.list.bean.OrderBean;
import com.talrolor.library.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.SerializableMap;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.talrolor.order.bean.ButtonDataBean;
import com.talrolor.order.inter.ButtonListener;
import com.talrolor.order.weight.PayTimeView;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.blankj.utilcode.util.LogUtils;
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

/**
 * @describe:订单状态
 */
public class OrderStatusFragment extends BaseFrameFragment<OrderStatusPresenter, OrderStatusModel> implements
        OrderStatusContract.View, OnRefreshListener, OnLoadmoreListener, PayTimeView.onTimerChangeListener , ButtonListener {

    /**
     * Status code of this tab, read from the "id" argument. It is the key into refreshMap and is
     * sent with every list request.
     */
    private int status;
    /**
     * Last page that loaded. It is reset to 1 by a refresh and raised only when a load-more
     * returns rows.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderListAdapter orderListAdapter;

    /**
     * Flag per status: true means the list is current, false means fetchData must reload it, and a
     * missing entry means it has never loaded.
     */
    private Map<Integer, Object> refreshMap;
    private RoundLoadingDialog roundLoadingDialog;
    private CustomDialog dialog;

    /**
     * Loads page 1 when this status has no entry yet or its entry is false, and marks the entry
     * true first. refreshMap is assigned in initView, so initView must already have run.
     */
    @Override
    public void fetchData() {
        status = getArguments().getInt("id");
        // The null check short-circuits, so isRefresh never unboxes a missing entry.
        if (null == refreshMap.get(status) || isRefresh()) {
            refreshMap.put(status, true);
            status = getArguments().getInt("id");
            mPresenter.initData(status);
        }

    }


    /**
     * Casts and unboxes the entry, so it expects one to exist for status.
     */
    boolean isRefresh() {
        return !(boolean) refreshMap.get(status);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshMap = ((SerializableMap) getArguments().getSerializable("statesMap")).getObjMap();
        roundLoadingDialog = new RoundLoadingDialog(context);
        roundLoadingDialog.setCanceledOnTouchOutside(false);
        recyclerView = rootView.findViewById(com.talrolor.bus.R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = rootView.findViewById(com.talrolor.bus.R.id.refreshLayout);
        // Each item gets a 16dp margin at the top, left and right, converted to pixels for this
        // screen.
        HashMap<String, Integer> itemMargin = new HashMap<>();
        int margin = UnitUtils.dip2px(context, 16.0f);
        itemMargin.put("top_decoration", margin);
        itemMargin.put("left_decoration", margin);
        itemMargin.put("right_decoration", margin);
        recyclerView.addItemDecoration(new RecycleViewDivider(itemMargin));
        recyclerView.setBackgroundColor(getResources().getColor(com.talrolor.bus.R.color.Color_f7f8f8));
        orderListAdapter = new OrderListAdapter(com.talrolor.bus.R.layout.order_item_content,new ArrayList<>());
        orderListAdapter.setButtonListener(this);
        orderListAdapter.setOnTimerChangeListener(this);

        // A transparent 32dp footer, which leaves blank space below the last card.
        View footView = new View(context);
        ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UnitUtils.dpToPx(context, 32f));
        footView.setLayoutParams(layParams);
        footView.setBackgroundColor(getResources().getColor(com.talrolor.bus.R.color.transparent));
        orderListAdapter.addFooterView(footView);

        recyclerView.setAdapter(orderListAdapter);
        initLoadingStatusViewIfNeed(recyclerView);
        // Paired with unregister in onDestroy, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void setListener() {
        // Load-more starts enabled; setLoadView turns it off after a page with no rows.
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

    /**
     * Opens the detail screen with request code 200 and the order id; when it returns,
     * onActivityResult reloads the list.
     */
    void toDetail(int pos) {
        OrderBean bean = (OrderBean) orderListAdapter.getData().get(pos);
        String id = bean.getId();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ARouterUtils.navigation("/bus/order/detail", bundle, context,200);
    }

    @Override
    public void loadMoreData(List<OrderBean> orderList) {
        refreshLayout.finishLoadmore();
        orderListAdapter.addData(orderList);
        if (orderList.size() > 0) {
            page++;
        }
        setLoadView(orderList.size());
    }

    @Override
    public void refreshData(List<OrderBean> orderList) {
        LogUtils.e("OrderStatus", "orderBeanList=" + orderList.toString());
        refreshLayout.finishRefresh();
        if (orderList.size() > 0) {
            orderListAdapter.setNewData(orderList);
            orderListAdapter.notifyDataSetChanged();
        } else {

            showEmpty();
        }
        setLoadView(orderList.size());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mPresenter.getData(page, status);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mPresenter.getData(page + 1, status);
    }

    /**
     * An empty page disables load-more. The "no more orders" toast appears only when page is above
     * 1, so an empty refresh shows no toast.
     */
    void setLoadView(int data) {
        if (data == 0) {
            if (page > 1)
                ToastUtils.showToast("没有更多订单数据~");
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void operateSuccess(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "操作成功" : msg);
        refreshData();
    }

    @Override
    public void operateError(String err) {
        ToastUtils.showToast(TextUtils.isEmpty(err) ? "操作失败" : err);
    }
    @Override
    public void deleteSuccess(String msg,int pos) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "操作成功" : msg);
        orderListAdapter.remove(pos);
    }
    @Override
    public void showLoading() {
        roundLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (roundLoadingDialog != null && roundLoadingDialog.isShowing())
            roundLoadingDialog.dismiss();
    }

    /**
     * Payment result from the pay flow: success reloads the list, cancel only shows a toast, and
     * any other status shows the event's message or a generic failure text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event) {
        if (event.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            refreshData();
            ToastUtils.showToast("支付成功");
        }else if (event.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showToast("支付取消");
        }else {
            if (!TextUtils.isEmpty(event.getMsg()))
                ToastUtils.showToast(event.getMsg());
            else
                ToastUtils.showToast("支付失败");
        }
    }

    /**
     * Reloads for either refresh event code or the raw code 800; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.HOTEL_ORDER_REFRESH || event.getCode() == EventCode.ORDER_LIST_REFRESH
                || event.getCode() == 800) {
            refreshData();
        }
    }

    /**
     * Marks this status as current and every other entry in the map as stale, so each other tab
     * reloads on its next fetchData. It then reloads page 1 here.
     */
    void refreshData() {
        for (Map.Entry<Integer, Object> entry : refreshMap.entrySet()) {
            if (entry.getKey() == status) {
                entry.setValue(true);
            } else {
                entry.setValue(false);
            }

        }
        page = 1;
        mPresenter.getData(page, status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads for any returning activity, whatever the request or result code, which covers the
     * detail screen and the pay screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshData();
    }

    /**
     * Called by the presenter when a list request fails. It ends whichever refresh or load-more
     * animation is running and does not use msg.
     */
    @Override
    public void toastShort(String msg) {
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
    }

    @Override
    public void toastLong(String msg) {

    }
    /**
     * Runs when an item's payment countdown finishes and reloads the list, so the order's new
     * status is shown.
     */
    @Override
    public void onFinish() {
        refreshData();
    }
    /**
     * Returns at once if a dialog is already showing, so a second tap cannot open a second dialog.
     * Confirming sends the numeric id as text and closes the dialog.
     */
    @Override
    public void setOnCancelClick(int orderStatus, int orderID) {
        if (dialog != null && dialog.isShowing()) return;

        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要取消订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.putCancelOrder(String.valueOf(orderID));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
    /**
     * Uses the same one-dialog rule as cancel, but also passes pos so the success callback can
     * remove that row.
     */
    @Override
    public void setOnDeleteClick(int orderStatus, int orderID, int pos) {
        if (dialog != null && dialog.isShowing()) return;

        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要删除订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.putDeleteOrder(String.valueOf(orderID),pos);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void setOnCallService(String phone) {

    }

    @Override
    public void setReceiveClick(int orderID) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the pay request from the button's venue, order id and total price with the bus
     * pay-type and pay endpoint paths, then opens the pay screen. The result comes back through
     * the PayEventData subscriber and onActivityResult.
     */
    @Override
    public void setPayClick(ButtonDataBean btnSource) {

        //支付
        PayIntentBean bean = new PayIntentBean("bus_id",
                btnSource.getVenue_id(),
                btnSource.getOrder_id(),
                "api/traffics/buses/get_pay_types.json",
                "api/traffics/orders/pay",
                btnSource.getTotal_price(),
                false);
        PayUtils.startPayActivity(this, bean);
    }

    @Override
    public void setOnLogisticsClick(int orderID) {

    }

    @Override
    public void onTick(String leftTime) {

    }

    @Override
    public void visible(boolean gone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }



}
