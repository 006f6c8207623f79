package com.talrolor.bus.ui.parkbus.order.list.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talrolor.bus.bean.ParkBusOrderItemBean;
import com.talrolor.bus.ui.parkbus.adapter.ParkBusOrderAdapter;
import com.talrolor.bus.ui.parkbus.order.detail.ParkBusOrderDetailActivity;
import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.talrolor.order.SerializableMap;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

public class ParkBusOrderFragment extends BaseFrameFragment<ParkBusOrderPresenter, ParkBusOrderModel>
        implements ParkBusOrderContract.View, OnRefreshListener, OnLoadmoreListener, ParkBusOrderAdapter.ButtonListener {
    /**
     * The adapter keeps a transparent footer view in addition to the order rows.
     */
    private RecyclerView recyclerView;
    private ParkBusOrderAdapter parkBusOrderAdapter;
    private SmartRefreshLayout refreshLayout;
    private CustomDialog dialog;
    private int page = 1;
    private String status;

    private Map<String, Object> refreshMap;

    /**
     * Shows one status tab of park-bus orders in a pull-to-refresh list with paging, cancel and
     * pay actions. The status comes from the "id" argument, and fetchData loads it the first time
     * or when the refreshMap from the "statesMap" argument marks it stale; refreshData marks every
     * other status stale and reloads page 1. The presenter answers through refreshData(list) and
     * loadMoreData(list), which move page and switch load-more on or off. Bus pay results,
     * order-refresh and screen-on events and any returning activity result all trigger
     * refreshData.
     */
    @Override
    public void fetchData() {
        // Sets status first, because isRefresh and refreshData both key the map by it.
        status = getArguments().getString("id");
        // A null entry means this status was never loaded; a false entry means another tab's
        // refreshData marked it stale. Either case stores true and runs the first load.
        if (refreshMap.get(status) == null || isRefresh()) {
            refreshMap.put(status, true);
            status = getArguments().getString("id");
            mPresenter.initData(status);

        }
    }

    /**
     * Returns true when the stored flag is false, meaning stale. The flag is unboxed, so a null
     * entry would throw; fetchData checks for null first.
     */
    boolean isRefresh() {
        Boolean isRefresh = (Boolean) refreshMap.get(status);
        return !isRefresh;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        // fetchData and refreshData both read and write the map assigned here.
        refreshMap = ((SerializableMap) getArguments().getSerializable("statesMap")).getObjMap();
        // The loader cannot be dismissed by tapping outside it, so only hideLoading closes it.
        roundLoadingDialog = new RoundLoadingDialog(context);
        roundLoadingDialog.setCanceledOnTouchOutside(false);
        recyclerView = (RecyclerView) rootView.findViewById(com.talrolor.bus.R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(com.talrolor.bus.R.id.refreshLayout);
        // Gives each row a 16dp gap above it and 16dp margins on the left and right.
        HashMap<String, Integer> map = new HashMap<>();
        int nSpaceDp = UnitUtils.dip2px(context, 16);
        map.put("top_decoration", nSpaceDp);
        map.put("left_decoration", nSpaceDp);
        map.put("right_decoration", nSpaceDp);
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        recyclerView.setBackgroundColor(getResources().getColor(com.talrolor.bus.R.color.Color_f7f8f8));
        parkBusOrderAdapter = new ParkBusOrderAdapter(com.talrolor.bus.R.layout.item_park_bus_order, new ArrayList<ParkBusOrderItemBean>());
        parkBusOrderAdapter.setButtonListener(this);
        // A 32dp transparent footer leaves space below the last order card.
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UnitUtils.dpToPx(context, 32)));
        view.setBackgroundColor(getResources().getColor(com.talrolor.bus.R.color.transparent));
        parkBusOrderAdapter.addFooterView(view);
        recyclerView.setAdapter(parkBusOrderAdapter);
        initLoadingStatusViewIfNeed(recyclerView);
        // Registered here and unregistered in onDestroy; it receives the pay-result and message
        // events handled below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        parkBusOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
               toDetail(position);
            }
        });
    }

    void toDetail(int position) {
        // The position comes from the adapter's data, so it must index an order row and not the
        // footer.
        String id = parkBusOrderAdapter.getData().get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        IntentUtils.showIntent(context, ParkBusOrderDetailActivity.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void initData() {
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void loadMoreData(List<ParkBusOrderItemBean> list) {
        // Stops the load-more animation before the rows are appended.
        refreshLayout.finishLoadmore();
        parkBusOrderAdapter.addData(list);
        // page only advances when the page came back non-empty. For example, with page 1,
        // load-more asks for page 2; ten items make page 2, while an empty page keeps page 1.
        if (list.size() > 0) {
            page++;
        }
        setLoadView(list.size());
    }

    @Override
    public void refreshData(List<ParkBusOrderItemBean> list) {
        // An empty first page shows the empty state instead of replacing the adapter's data.
        refreshLayout.finishRefresh();
        if (list.size() > 0) {
            parkBusOrderAdapter.setNewData(list);
        } else {
            showEmpty();
        }
        setLoadView(list.size());
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh always restarts from page 1.
        page = 1;
        mPresenter.getData(page, status);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Asks for the next page without changing page; loadMoreData advances it only once items
        // arrive.
        mPresenter.getData(page + 1, status);
    }

    /**
     * An empty result turns load-more off, and the "no more" toast appears only past the first
     * page. For example, an empty refresh at page 1 is silent, while an empty load-more after page
     * 3 shows the toast.
     */
    void setLoadView(int size) {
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
    public void onClick(android.view.View v) {

    }

    @Override
    public void toastShort(String erro) {
        // Ends whichever spinner is running so a failed request does not leave it spinning; the
        // message itself is not shown.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
    }

    @Override
    public void toastLong(String erro) {

    }

    @Override
    public void operateSuccess(String msg) {
        // An empty message falls back to the default success text, and the list then reloads from
        // page 1.
        ToastUtils.showToast(TextUtils.isEmpty(msg)?"操作成功":msg);
        refreshData();
    }

    @Override
    public void operateError(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg)?"操作失败":msg);
    }

    @Override
    public void deleteSuccess(String msg, int position) {
        ToastUtils.showToast(TextUtils.isEmpty(msg)?"操作成功":msg);
        // Removes the row locally by position instead of reloading the page.
        parkBusOrderAdapter.remove(position);
    }

    private RoundLoadingDialog roundLoadingDialog;

    @Override
    public void showLoading() {
        // The dialog is created in initView, so this must not be called before the view is set up.
        roundLoadingDialog.show();

    }

    @Override
    public void hideLoading() {
        if (roundLoadingDialog != null && roundLoadingDialog.isShowing())
            roundLoadingDialog.dismiss();
    }

    @Override
    public void inVisible(android.view.View inVisible) {

    }

    @Override
    public void gone(boolean gone, android.view.View view) {

    }

    @Override
    public void visible(boolean gone, android.view.View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        // Only bus pay results are handled. Success reloads the list, cancel has its own text, and
        // any other status shows the given message or a generic failure text.
        if (data.getType() == PayUtils.PAY_TYPE_BUS) {
            if (data.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
                refreshData();
                ToastUtils.showToast("支付成功");
            } else if (data.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
                ToastUtils.showToast("支付取消");
            } else if (!TextUtils.isEmpty(data.getMsg())) {
                ToastUtils.showToast(data.getMsg());
            } else {
                ToastUtils.showToast("支付失败");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Both an order-list refresh request and the screen-on event posted by the list activity
        // reload this page.
        if (messageEvent.getCode() == EventCode.ORDER_LIST_REFRESH) {
            refreshData();
        } else if (messageEvent.getCode() == EventCode.ACTION_SCREEN_ON) {
            refreshData();
        }
    }

    void refreshData() {
        // An empty status means fetchData has not run yet, so there is no page to reload.
        if (TextUtils.isEmpty(status)) {
            return;
        }
        // Marks this status fresh and every other status stale. For example, with status "2",
        // {"1":true,"2":true,"3":false} becomes {"1":false,"2":true,"3":false}, so tabs 1 and 3
        // reload when they are next fetched.
        Set<Map.Entry<String, Object>> entries = refreshMap.entrySet();
        for (Map.Entry<String, Object> entry : entries
        ) {
            if (entry.getKey().equals(status)) {
                entry.setValue(true);
            } else {
                entry.setValue(false);
            }
        }
        // Reloads from the first page, so refreshData(list) replaces the rows.
        page = 1;
        mPresenter.getData(page, status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity reloads the list, whatever its request or result code.
        refreshData();
    }

    @Override
    public void setOnCancelClick(String orderID) {

        // While a confirm dialog is already showing, further taps are ignored, so dialogs do not
        // stack.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要取消订单？")
                .setPositiveButton(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {

                        // The request is sent before the dialog closes; the outcome arrives later
                        // through operateSuccess or operateError.
                        mPresenter.putCancelOrder(orderID);

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void setOnDeleteClick(String orderID, int position) {

    }

    @Override
    public void setPayClick(int position) {
        // The order id must be numeric, because it is parsed to an int for the pay request.
        ParkBusOrderItemBean bean = parkBusOrderAdapter.getData().get(position);
        PayIntentBean bus_payIntentBean = new PayIntentBean("orderId", "", Integer.parseInt(bean.getId()),
                "api/bussfun/api/fun/getShuttlePayPattern",
                "api/anybussshuttle/api/shuttle_bus/orders/pay",
                DoubleUtils.bigDecimal(bean.getTotalPrice()), false);
        // This type is what lets Event(PayEventData) recognise the result as a bus payment.
        bus_payIntentBean.setType(PayUtils.PAY_TYPE_BUS);
        PayUtils.startPayActivity(this, bus_payIntentBean);
    }
}
