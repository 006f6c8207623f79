/*
 * Shows one tab of venue orders for the status given in the fragment arguments, loading pages
 * through the presenter and showing them with pull-to-refresh and load-more. A map of status to
 * boolean, also from the arguments, records which tabs hold fresh data: fetchData loads only when
 * this tab's entry is absent or false, and refreshData marks every other status stale before
 * reloading this one. Row buttons open confirm dialogs that ask the presenter to cancel or delete,
 * or start a payment. A successful cancel, a successful payment and a list-refresh event from the
 * event bus each reload the list from page 1.
 */
package com.talrolor.venue.activity.order.list.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.order.SerializableMap;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.venue.activity.order.adapter.VenueOrderAdapter;
import com.talrolor.venue.activity.order.detail.VenueOrderDetailActivity;
import com.talrolor.venue.entity.OrderItemEntity;
import com.talrolor.venue.weight.order.ButtonListener;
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

public class OrderFragment extends BaseFrameFragment<OrderByTypePresenter, OrderByTypeModel> implements OrderByTypeContract.View, ButtonListener, OnRefreshListener, OnLoadmoreListener {


    VenueOrderAdapter orderAdapter;
    private RecyclerView mSwipeTarget;
    private SmartRefreshLayout mSwipeTargetLayout;
    /**
     * The one confirm dialog open at a time; the delete and cancel handlers return early while it
     * is showing, so taps cannot stack dialogs.
     */
    private CustomDialog dialog;
    /**
     * Next page to request: reset to 1 for a reload and advanced by one after each non-empty
     * response, so load-more asks for the page after the last one shown.
     */
    public int page = 1;
    /**
     * Order status for this tab, read from the "type" argument; it is the key into refreshMap and
     * the value sent with every order request.
     */
    private String state;
    /**
     * Status-to-flag map from the "statesMap" argument; true means that status's list has been
     * loaded since the last change, while false or no entry means the next fetchData must reload
     * it.
     */
    private Map<String, Object> refreshMap;
    List<OrderItemEntity> orderItemEntityList;


    @Override
    public void fetchData() {

        // Loads when there is no map, this status has no entry yet, or its entry is false; a tab
        // already marked true keeps its current rows when it is shown again.
        if (refreshMap == null || refreshMap.get(state) == null || isRefresh()) {
            if (refreshMap != null) {
                // The entry is marked true before the request, so a second fetchData does not
                // reload the same tab.
                refreshMap.put(state, true);
            }
            page = 1;
            mPresenter.getOrders(state,
                    page
            );
        }
    }

    /**
     * Precondition: refreshMap and its entry for state are non-null, which the checks before this
     * call in fetchData guarantee; the stored value is unboxed as a boolean.
     */
    boolean isRefresh() {
        return !(boolean) refreshMap.get(state);
    }

    void refreshData() {
        if (refreshMap != null) {
            // Flags every other status false so each of those tabs reloads on its next fetchData,
            // and keeps this tab true because autoRefresh reloads it right away.
            for (Map.Entry<String, Object> entry : refreshMap.entrySet()) {
                if (entry.getKey().equals(state)) {
                    entry.setValue(true);
                } else {
                    entry.setValue(false);
                }
            }
        }
        // autoRefresh shows the spinner and leads to onRefresh, which resets page to 1.
        mSwipeTargetLayout.autoRefresh();
    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so both Event handlers receive posts for
        // as long as the fragment lives.
        EventBus.getDefault().register(this);
        mSwipeTarget = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        mSwipeTargetLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // The arguments must hold "type" and a SerializableMap under "statesMap"; its object map
        // becomes refreshMap.
        state = getArguments().getString("type");
        SerializableMap serializableMap = (SerializableMap) getArguments().getSerializable("statesMap");
        refreshMap = serializableMap.getObjMap();
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(context));

        HashMap<String, Integer> decorations = new HashMap<>();
        // 16 dp converted to pixels for the screen density, used as top, left and right spacing
        // around each row.
        int dp = UnitUtils.dip2px(context, 16);
        decorations.put("top_decoration", dp);
        decorations.put("left_decoration", dp);
        decorations.put("right_decoration", dp);
        mSwipeTarget.addItemDecoration(new RecycleViewDivider(decorations));
        mSwipeTarget.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        orderAdapter = new VenueOrderAdapter(R.layout.venue_order_item, new ArrayList<>());
        mSwipeTarget.setAdapter(orderAdapter);
        initLoadingStatusViewIfNeed(mSwipeTarget);
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        mSwipeTargetLayout.setEnableRefresh(true);
        mSwipeTargetLayout.setEnableLoadmore(true);
        mSwipeTargetLayout.setOnRefreshListener(this);
        mSwipeTargetLayout.setOnLoadmoreListener(this);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The clicked row's order id goes into the bundle; the detail screen is started
                // with request code 0.
                bundle.putString(IntentBean.ORDER_ID, orderAdapter.getData().get(position).getId());
                IntentUtils.showIntentForResult(context,
                        VenueOrderDetailActivity.class, bundle, 0);
            }
        });
        orderAdapter.setButtonListener(this);
    }

    @Override
    public void showLoading() {
        // The full-screen loading state appears only for the first page; load-more keeps the rows
        // visible.
        if (page == 1) {
            showLoadSir();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getOrders(List<OrderItemEntity> response) {
        orderItemEntityList = response;

        // Both spinners are stopped before the rows change, whether the request came from
        // pull-to-refresh or from load-more.
        if (mSwipeTargetLayout.isLoading()) {
            mSwipeTargetLayout.finishLoadmore();
        }
        if (mSwipeTargetLayout.isRefreshing()) {
            mSwipeTargetLayout.finishRefresh();
        }
        // Page 1 replaces the rows, or shows the empty state when nothing comes back; later pages
        // append. Example: page 1 returns 10 rows, page becomes 2, and the next load-more requests
        // page 2; an empty page 2 leaves page at 2 and only shows a toast.
        if (page == 1) {
            if (response.size() > 0) {
                showLoadSuccess();
                orderAdapter.setNewData(response);
                page++;
            } else {
                showEmpty();
            }
        } else {
            if (response.size() > 0) {
                orderAdapter.addData(response);
                page++;
            } else {
                ToastUtils.showShort("没有更多订单数据～");
            }
        }

    }

    @Override
    public void cancelOrders() {
        // A cancel changes the order's status, so this tab reloads and every other tab is marked
        // stale.
        refreshData();
    }

    @Override
    public void cancelOrdersFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        } else {
            ToastUtils.showToast("取消失败");
        }
    }

    @Override
    public void deleteOrders(int position) {
        ToastUtils.showToast("删除成功");
        // Removes only the row at the position captured when the button was tapped; nothing
        // reloads and no other tab is marked stale.
        orderAdapter.remove(position);
    }

    @Override
    public void deleteOrdersFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        } else {
            ToastUtils.showToast("删除失败");
        }
    }

    @Override
    public void setOnDeleteClick(String orderID, int position) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要删除订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the adapter position from the tap; the presenter passes it
                        // back to deleteOrders.
                        mPresenter.deleteOrders(orderID, position);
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
    public void setOnCancelClick(String orderID) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认要取消订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.cancelOrders(orderID);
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
    public void onClick(View view) {

    }

    @Override
    public void setPayClick(int position) {
        OrderItemEntity entity = orderAdapter.getData().get(position);
        // Pay type 0 goes to the native pay screen with the order id, supplier id, two API paths
        // and the total price rounded by DoubleUtils; any other pay type opens the order's payH5
        // content in a web pay page.
        if (entity.getPayType() == 0) {
            PayIntentBean payIntentBean = new PayIntentBean("orderId", entity.getSupplier_id()
                    , Integer.parseInt(entity.getId())
                    , "/api/bussfun/api/fun/getAmusePayPattern"
                    , "/api/anybussmall/api/businesses/amuses/orders/pay.json"
                    , DoubleUtils.bigDecimal(Double.parseDouble(entity.getTotal_price()))
                    , false);
            payIntentBean.setType(PayUtils.PAY_TYPE_VENUE);
            // The result of the payment comes back as a PayEventData on the event bus and is
            // handled in Event below.
            PayUtils.startPayActivity(this, payIntentBean);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("data", entity.getPayH5());
            bundle.putString(IntentBean.ORDER_ID, entity.getId());
            IntentUtils.showIntent(getContext(), PaySelectWebActivity.class, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData payEventData) {
        // Only a successful payment reloads the list; cancel and failure just show a toast, using
        // the event's message when it has one.
        if (payEventData.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            refreshData();
            ToastUtils.showToast("支付成功");
        } else if (payEventData.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showToast("支付取消");
        } else {
            if (!TextUtils.isEmpty(payEventData.getMsg())) {
                ToastUtils.showToast(payEventData.getMsg());
            } else {
                ToastUtils.showToast("支付失败");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Reloads on ORDER_LIST_REFRESH, which RefundActivity posts after a refund, or on code
        // 800.
        if (messageEvent.getCode() == EventCode.ORDER_LIST_REFRESH || messageEvent.getCode() == 800) {
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts at page 1, so getOrders replaces the rows instead of
        // appending.
        page = 1;
        mPresenter.getOrders(state,
                page
        );
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Requests the current value of page, which getOrders has already moved past the last page
        // shown.
        mPresenter.getOrders(state,
                page
        );
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
